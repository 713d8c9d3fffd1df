/*
 * Wraps a native live-stream publisher. The static initializer loads the native libraries and
 * registers one shared RecorderCallBack, and initPublish and unInitPublish switch the global
 * native state on and off. Each Publish instance holds one native session id, which its wrappers
 * pass to the matching native method. Two static collections are shared by all instances:
 * sessionList records created session ids, and callBackList maps each id to the application
 * callback that the shared dispatcher looks up for every native event. A working order is
 * initPublish, createPublishSesion, setPublishCallBack, then media and transport calls, and
 * finally stop or freePublishSesion, which drops the id from both collections.
 */
package com.qihoo.livecloud.recorder;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.tools.SDKUtils;

import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Vector;

public class Publish {
    private static final String TAG = "Publish";

    /**
     * Global init flag: createPublishSesion and freePublishSesion return -2 while it is false.
     * Only initPublish sets it and only unInitPublish clears it.
     */
    private static boolean bInit = false;
    /**
     * Ids of sessions created through createPublishSesion, kept as decimal strings. It is built on
     * the first successful creation, set back to null by unInitPublish, and searched by
     * isSessionCreate.
     */
    private static Vector<String> sessionList = null;
    /**
     * Package-visible map from decimal session id to the application callback. The dispatcher
     * below reads it, setPublishCallBack fills it, and freePublishSesion and unInitPublish empty
     * it.
     */
    static Hashtable<String, RecorderCallBack> callBackList = null;

    // Dispatches native callbacks to the callback registered for each session
    private static RecorderCallBack callBack = new RecorderCallBack() {

        @Override
        public void scheduleCallback(int sessionID, int recoder_error, String RTMPURL, String StreamID, String TransId) {

        }
        @Override
        public void snCallback(int sessionID, String sn) {
            if (callBackList != null) {
                // Native events carry an int id, so it is turned into the same string key that
                // setPublishCallBack used: session 7 looks up "7". With no map or no entry, the
                // event is dropped.
                RecorderCallBack tmpcallBack = callBackList.get(String.valueOf(sessionID));
                if(tmpcallBack != null){
                    tmpcallBack.snCallback(sessionID, sn);
                }
            }
        }
        @Override
        public void recorderState(int sessionID, int recoderState, int messageId, String message){
            if (callBackList != null) {
                RecorderCallBack tmpcallBack = callBackList.get(String.valueOf(sessionID));
                if(tmpcallBack != null){
                    tmpcallBack.recorderState(sessionID, recoderState, messageId, message);
                }
            }
        }

        @Override
        public void onEncodedMessage(int sessionID, int dataId, ByteBuffer bytes,  int size, long pstamp) {
            if (callBackList != null) {
                RecorderCallBack tmpcallBack = callBackList.get(String.valueOf(sessionID));
                if(tmpcallBack != null){
                    // The buffer reference and size are handed on unchanged; this dispatcher
                    // neither reads nor copies the data.
                    tmpcallBack.onEncodedMessage(sessionID, dataId, bytes, size, pstamp);
                }
            }
        }
    };

    // Publisher Interfaces
    private static native int createNewSession(PublishSettings param);

    private static native int addWaterMark(int sessionid, byte[] bARGB, int nlen32, byte[] bRGB16, int lenth, int x, int y, int dw, int Height);
    private static native int removeAllWaterMark(int sessionid);
    private static native int setWaterMarkState(int sessionid, boolean state);

    // encode data
    private static native int encode(int sessionid, byte[] input, int inputsize,int flag, long pts);
    private static native int encode2(int session_id, byte[] bYuv, int len0, byte[] bU, int len1,byte[] bV, int len2, int width, int height,long pts);
    private static native int updateAvccExtraData(int session_id, byte bInfo[], int nLen);
    private static native int init();
    private static native int  uninit();
    private static native int setAppContext(Context con);

    private static native void argb2i420(byte[] bArgb, int[] degrees, int col, int size);
    private static native void userdata(int session_id, byte bInfo[], int nLen, boolean isreliability);

    // Transport state
    private static  native int getlivepushstatus(int session_id);
    private static native int getMediaTransportInfo(int sessionid, MediaTransportInfo info);
    private static native int connect(int sessionid);
    private static native int freeSession(int sessionid, int state, boolean freeAVCodec);

    // Transport Life Cycle
    private static native void stopEncodedCallback(int sessionID);///< 停止录制
    private static native void startEncodedCallback(int sessionID, Object objctx, int some1, long some2);///< 开始录制
    private static native void respawn(int sessionID, String keyAndroid, int state);
    private static native void forcereconnect(int sessionID, String address, String token, short port);
    private static native  int setCallBack(RecorderCallBack pCallBack);//设置回调接口
    private static native int getAdjustBitrate(int sessionid);
    private static native int setAutoadjust(int sessionid, boolean bAutoAdjust);

    // media options
    private static native int updateResolution(int sessionid, int width, int height);
    private static native int pause(int sessionid);
    private static native int  resume(int sessionid);

    //get sn
    private static native String getSn(int sessionid);

    // scheduled server and session script
    private static native int setSdkAddress(int sessionid, String address);
    private static native int setSessionScript(int sessionid, String script);

    /**
     * Native session id, where -1 means none; createPublishSesion stores the native result even
     * when it is -1. Some wrappers check for -1 and return -2 or do nothing, while others, such as
     * connect, encode and the watermark calls, pass the id straight to native code.
     */
    private int sessionID = -1;

    static {
        // Libraries load before setCallBack because a native method can only be called once its
        // library is loaded. This block runs once per class load, so the dispatcher is registered
        // once for all instances.
        SDKUtils.loadLibrary("qycodec");
        SDKUtils.loadLibrary("openh264");
        SDKUtils.loadLibrary("transcore");
        SDKUtils.loadLibrary("viewer");
        SDKUtils.loadLibrary("publisher");
        setCallBack(callBack);
    }

    public  int connect() {
        return connect(sessionID);
    }

    /** The server the scheduler chose; connect publishes to it. */
    public int setSDKAddress(String address) {
        return setSdkAddress(sessionID, address);
    }

    /** The session script the scheduler sent with the address. */
    public int setScript(String script) {
        return setSessionScript(sessionID, script);
    }

    /** Ends publishing: the encoded-data callback stops and the session is freed with the error. */
    public int stop(int error) {
        stopRecordAAC();
        return freePublishSesion(error, true);
    }

    /**
     * Returns -2 before initPublish. Any native result other than -1 removes the id from both
     * collections, so isSessionCreate then returns false and callbacks are no longer dispatched.
     * The sessionID field keeps its old value.
     */
    public  int freePublishSesion(int state, boolean freeAVCodec)
    {
        if(!bInit){
            return -2;
        }
        int result = freeSession(sessionID, state, freeAVCodec);
        if (result != -1) {
            String key = String.valueOf(sessionID);
            if (sessionList != null) {
                sessionList.remove(key);
            }
            if (callBackList != null) {
                callBackList.remove(key);
            }
        }
        return result;
    }

    /**
     * Returns -2 before initPublish; otherwise returns the native id, which also becomes this
     * instance's sessionID. A successful id, say 3, is appended as "3". The Vector keeps
     * duplicates, and a later free removes only the first match.
     */
    public  int createPublishSesion(PublishSettings param)
    {
        if(!bInit){
            return -2;
        }
        sessionID =  createNewSession(param);
        if (sessionID != -1) {
            if (sessionList == null) {
                sessionList = new Vector<String>();
            }
            sessionList.add(String.valueOf(sessionID));
        }
        return sessionID;
    }

    public  int encode(byte[] input, int inputsize, int flag, long pts)
    {

        return encode(sessionID, input, inputsize, flag, pts);
    }

    public  int updateResolutionRatio(int width, int height)
    {

        return (sessionID == -1 ? -2  : updateResolution(sessionID, width, height));
    }
    public int addWaterMark(byte[] bARGB, byte[] bRGB, int x, int y, int dw, int dh) {
        // Lengths are read from the arrays themselves, so a null bARGB or bRGB throws
        // NullPointerException before native code is reached.
        return addWaterMark(this.sessionID, bARGB, bARGB.length, bRGB, bRGB.length, x, y, dw, dh);
    }

    public int removeAllWaterMark() {
        return removeAllWaterMark(this.sessionID);
    }

    public int setWaterMarkState(boolean flag) {
        return setWaterMarkState(this.sessionID, flag);
    }
    public  int resume(){
        return resume(sessionID);
    }
    public  int pause(){
        return pause(sessionID);
    }

    public  int encode2(byte[] bYuv, int len0, byte[] bU, int len1,byte[] bV, int len2, int width, int height,long pts)
    {
        return   encode2(sessionID, bYuv, len0, bU, len1, bV, len2, width, height,pts);
    }
    public  void respawn(String bpsAndNetstatai, int state) {
        if (this.sessionID != -1) {
            respawn(this.sessionID, bpsAndNetstatai, state);
        }
    }
    public  void forceReconnect(String ip, String host, short port) {
        if (this.sessionID != -1) {
            forcereconnect(this.sessionID, ip, host, port);
        }
    }

    /**
     * The parameter hides the static dispatcher of the same name. Returns 0 without a session and
     * 1 otherwise, even when callBack is null; in that case nothing is stored and any earlier
     * registration for this id stays.
     */
    public  int setPublishCallBack(RecorderCallBack callBack) {
        if (sessionID == -1) {
            return 0;
        }
        if (callBackList == null) {
            callBackList = new Hashtable<String, RecorderCallBack>();
        }
        if (callBack != null) {
            callBackList.put(String.valueOf(sessionID), callBack);
        }

        return 1;
    }

    public  int setAutoAdjust(boolean bAutoAdjust) {
        return setAutoadjust(this.sessionID, bAutoAdjust);
    }

    public int getAdjustBitrate() {
        return getAdjustBitrate(this.sessionID);
    }

    /**
     * The native call is made only when a session exists, objctx is non-null and some1 is
     * non-zero; any other input returns silently.
     */
    public  void startRecordAAC(Object objctx, int some1, long some2) {
        if (sessionID != -1 && objctx != null && some1 != 0) {
            startEncodedCallback(this.sessionID, objctx, some1, some2);
        }
    }

    public  void stopRecordAAC() {
        if (this.sessionID != -1) {
            stopEncodedCallback(this.sessionID);
        }
    }

    public  int getLivePushStatus() {
        return this.sessionID == -1 ? -2 : getlivepushstatus(this.sessionID);
    }

    public  int getMediaTransportInfo(MediaTransportInfo info) {
        // The caller's info object is handed to native code to receive values, and the native
        // return code comes back unchanged.
        return getMediaTransportInfo(this.sessionID, info);
    }
    public  void sendUserData(byte[] data, int len, boolean isreliability) {
        if (this.sessionID != -1) {
            userdata(this.sessionID, data, len, isreliability);
        }
    }

    public  int getSessionID() {
        return this.sessionID;
    }

    public  void setSessionID(int id) {
        this.sessionID = id;
    }

    /**
     * The first call runs native init and returns its result, setting the flag whatever that
     * result is. Later calls return -1 without touching native code until unInitPublish resets the
     * flag.
     */
    public static int initPublish() {
        if (!bInit) {
            int ret = init();
            bInit = true;
            return ret;
        }
        return  -1;

    }

    /**
     * Returns -1 when not initialized, but the collections are cleared and nulled in either case,
     * so all registered callbacks and recorded ids are forgotten. Instances keep their sessionID
     * values.
     */
    public static int unInitPublish() {
        int ret = -1;
        if (bInit) {
            ret = uninit();
            bInit = false;
        }

        if (sessionList != null) {
            sessionList.clear();
            sessionList =null;
        }
        if (callBackList != null) {
            callBackList.clear();
            callBackList=null;
        }
        return ret;
    }

    public static void setAppContextToPublish(Context ctx)
    {
        setAppContext(ctx);
    }


    public static void turnARGB2I420(byte[] bArgb, int[] colors, int col, int size) {
        argb2i420(bArgb, colors, col, size);
    }

    /**
     * Linear scan comparing decimal strings, so id 12 matches an entry "12". Returns false when no
     * session has been created since the last unInitPublish.
     */
    public static boolean isSessionCreate(int sessionID) {
        if (sessionList != null) {
            String tmp_session = String.valueOf(sessionID);
            for (int index = 0; index < sessionList.size(); index++) {
                String value = sessionList.get(index);
                if (!TextUtils.isEmpty(value) && tmp_session.equals(value)) {
                    return true;
                }
            }
        }

        return false;
    }


    /// 设置编码参数
    public static native int setMediaSetting(int sessionid, MediaSettings param);

}
