package com.welsatix.worker;

/**
 * A worker thread that runs its runnable over and over, 1 ms apart, until stopped; each run
 * decodes at most one queued image.
 */
public class ImageDecoder {
    private Runnable runnable = null;
    private Thread thread = null;
    private volatile boolean stopped = false;

    public int setRunnable(Runnable runnable) {
        if (runnable == null) {
            return -19;
        }
        this.runnable = runnable;
        return 0;
    }

    public int start() {
        if (runnable == null || thread != null) {
            return -1;
        }
        stopped = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!stopped) {
                    runnable.run();
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }, "ImageDecoder");
        thread.start();
        return 0;
    }

    public void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    public void release() {
        runnable = null;
    }
}
