package com.qihoo.livecloud.recorder.input;

/**
 * Receives what a capture source produces: a frame with two values of its own (audio: the
 * length; video: width and height), or an error.
 */
public interface InputCallBack {
    void onInput(byte[] data, int arg1, int arg2);

    void onError(int errorType, int errCode);
}
