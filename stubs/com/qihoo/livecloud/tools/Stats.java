/*
 * Stand-in for the LiveCloud statistics SDK (com.qihoo.livecloud.tools.Stats, native in the
 * vendor's build): it reports nothing anywhere. Events are logged; getUploadControlInfo fills the
 * upload limits the cloud control would send, with the upload host of the stand-in back end
 * (stubserver.MediaBackend).
 */
package com.qihoo.livecloud.tools;

import java.lang.reflect.Field;

public class Stats {
    private static final String TAG = "Stats";
    /** Upload host names, tried in turn; answered by stubserver.MediaBackend. */
    public static final String UPLOAD_HOSTS = "up.livecloud.example";

    private static void event(String what) {
        Logger.i(TAG, what);
    }

    public static void pubOpen(String sid) {
        event("pubOpen sid=" + sid);
    }

    public static void userStart(String sid, String uid, String cid, String net, String rid) {
        event("userStart sid=" + sid + " uid=" + uid + " cid=" + cid + " net=" + net + " rid=" + rid);
    }

    public static void userForeground(String sid) {
        event("userForeground sid=" + sid);
    }

    public static void userStop(String sid) {
        event("userStop sid=" + sid);
    }

    public static void userDestroy(String sid) {
        event("userDestroy sid=" + sid);
    }

    public static void notifyUploadData(String sid, int errCode, UploadDataInfo info) {
        event("upload sid=" + sid + " err=" + errCode + " block=" + info.getBlockID());
    }

    public static void notifyShortvideoUpload(String url) {
        event("shortvideo " + url);
    }

    /** Fills the control's fields, as the native SDK does (the class has no setters). */
    public static int getUploadControlInfo(SDKUploadControl control) {
        set(control, "maxRetry", 3);
        set(control, "queueNum", 2);
        set(control, "maxTime", 30);
        set(control, "fileSizeThreshhold", 1024);
        set(control, "candidateNames", UPLOAD_HOSTS);
        return 0;
    }

    private static void set(SDKUploadControl control, String name, Object value) {
        try {
            Field field = SDKUploadControl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(control, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
