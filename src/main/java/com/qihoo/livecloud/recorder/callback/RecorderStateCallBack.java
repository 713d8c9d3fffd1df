package com.qihoo.livecloud.recorder.callback;

/**
 * Told of recorder state 101.
 */
public interface RecorderStateCallBack {
    void recorderState(int sessionID, int state, int code);
}
