/*
 * Stand-in for the LiveCloud native publisher behind com.qihoo.livecloud.recorder.Publish (a
 * Robolectric shadow, registered in robolectric.properties). It encodes and sends nothing: it
 * keeps the sessions, the scheduled server each connects to and the bytes handed to it, and
 * reports to the registered callback what the publisher reports: state 7 once connected.
 */
package com.qihoo.livecloud.recorder;

import android.content.Context;

import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@Implements(Publish.class)
public class ShadowPublish {

    /** One publishing session: its server and what it has been given to send. */
    public static class Session {
        public String address;
        public String script;
        public boolean connected;
        public boolean paused;
        public long bytes;
        public int audioFrames;
        public int videoFrames;
    }

    private static final Map<Integer, Session> sessions = new HashMap<Integer, Session>();
    private static RecorderCallBack callBack = null;
    private static int nextId = 1;

    public static synchronized Session session(int id) {
        return sessions.get(id);
    }

    @Implementation
    protected static int init() {
        return 0;
    }

    @Implementation
    protected static int uninit() {
        synchronized (ShadowPublish.class) {
            sessions.clear();
        }
        return 0;
    }

    @Implementation
    protected static int setAppContext(Context con) {
        return con == null ? -1 : 0;
    }

    @Implementation
    protected static int setCallBack(RecorderCallBack pCallBack) {
        callBack = pCallBack;
        return 0;
    }

    @Implementation
    protected static synchronized int createNewSession(PublishSettings param) {
        int id = nextId++;
        sessions.put(id, new Session());
        return id;
    }

    @Implementation
    protected static synchronized int setMediaSetting(int sessionid, MediaSettings param) {
        return sessions.containsKey(sessionid) && param != null ? 0 : -1;
    }

    @Implementation
    protected static synchronized int setSdkAddress(int sessionid, String address) {
        Session s = sessions.get(sessionid);
        if (s == null) {
            return -1;
        }
        s.address = address;
        return 0;
    }

    @Implementation
    protected static synchronized int setSessionScript(int sessionid, String script) {
        Session s = sessions.get(sessionid);
        if (s == null) {
            return -1;
        }
        s.script = script;
        return 0;
    }

    /** Connects only a session that has a scheduled server. */
    @Implementation
    protected static int connect(int sessionid) {
        Session s;
        synchronized (ShadowPublish.class) {
            s = sessions.get(sessionid);
            if (s == null || s.address == null || s.address.isEmpty()) {
                return -1;
            }
            s.connected = true;
        }
        if (callBack != null) {
            callBack.recorderState(sessionid, 7, 0, s.address);
        }
        return 0;
    }

    @Implementation
    protected static synchronized int encode(int sessionid, byte[] input, int inputsize, int flag, long pts) {
        Session s = sessions.get(sessionid);
        if (s == null || !s.connected || s.paused || input == null) {
            return -1;
        }
        s.bytes += inputsize;
        if (flag == 1) {
            s.videoFrames++;
        } else {
            s.audioFrames++;
        }
        return 0;
    }

    @Implementation
    protected static synchronized int pause(int sessionid) {
        Session s = sessions.get(sessionid);
        if (s == null) {
            return -1;
        }
        s.paused = true;
        return 0;
    }

    @Implementation
    protected static synchronized int resume(int sessionid) {
        Session s = sessions.get(sessionid);
        if (s == null) {
            return -1;
        }
        s.paused = false;
        return 0;
    }

    @Implementation
    protected static synchronized int getlivepushstatus(int sessionid) {
        Session s = sessions.get(sessionid);
        return s == null ? -1 : (s.connected ? 1 : 0);
    }

    @Implementation
    protected static synchronized int getMediaTransportInfo(int sessionid, MediaTransportInfo info) {
        Session s = sessions.get(sessionid);
        if (s == null) {
            return -1;
        }
        try {
            Field field = MediaTransportInfo.class.getDeclaredField("bytes_sent");
            field.setAccessible(true);
            field.setLong(info, s.bytes);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
        return 0;
    }

    @Implementation
    protected static synchronized int freeSession(int sessionid, int state, boolean freeAVCodec) {
        return sessions.remove(sessionid) == null ? -1 : 0;
    }
}
