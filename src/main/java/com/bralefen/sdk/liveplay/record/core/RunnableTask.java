package com.bralefen.sdk.liveplay.record.core;

import com.bralefen.sdk.hjbase.utils.JobWorker;

/**
 * Hands a plain Runnable to JobWorker, which takes Tasks: runs it on the pool with no UI callbacks.
 */
final class RunnableTask extends JobWorker.Task<Void> {
    private final Runnable runnable;

    RunnableTask(Runnable runnable) {
        super(false);
        this.runnable = runnable;
    }

    @Override
    public Void doInBackground() {
        runnable.run();
        return null;
    }
}
