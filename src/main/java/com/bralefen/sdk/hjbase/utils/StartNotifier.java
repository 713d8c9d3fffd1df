package com.bralefen.sdk.hjbase.utils;

/** Runs a JobWorker task's onStart on the main thread. */
final class StartNotifier implements Runnable {
    private final JobWorker.Task<?> task;

    StartNotifier(JobWorker.Task<?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onStart();
    }
}
