package com.qihoo.livecloud.recorder.callback;

import java.nio.ByteBuffer;

/**
 * Events of a publishing session.
 */
public interface RecorderCallBack {
    void scheduleCallback(int sessionID, int status, String ip, String script, String reason);

    void snCallback(int sessionID, String sn);

    void recorderState(int sessionID, int state, int code, String message);

    void onEncodedMessage(int sessionID, int dataId, ByteBuffer data, int size, long pts);
}
