package com.welsatix.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The handler of a LoaderThread's looper: message 0 ends the looper once the thread is asked to
 * stop.
 */
class LoaderHandler extends Handler {
    private final MTImageManager.LoaderThread thread;

    LoaderHandler(MTImageManager.LoaderThread thread) {
        super(Looper.myLooper());
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            thread.requestStop();
            getLooper().quit();
        }
    }
}
