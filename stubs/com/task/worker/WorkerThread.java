/*
 * Stand-in for the media engine's worker library (com.task.worker, no registry serves it): a
 * looper thread that runs posted tasks in order.
 */
package com.task.worker;

import android.os.Handler;
import android.os.Looper;

public class WorkerThread extends Thread {
    private volatile Handler handler = null;

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper());
        Looper.loop();
    }

    public boolean isReady() {
        return handler != null;
    }

    public int post(final Task task) {
        Handler h = handler;
        if (h == null || task == null) {
            return -1;
        }
        return h.post(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        }) ? 0 : -1;
    }

    public void removeHandler(Handler target) {
        target.removeCallbacksAndMessages(null);
    }

    public void quit() {
        Handler h = handler;
        if (h != null) {
            h.getLooper().quit();
        }
    }
}
