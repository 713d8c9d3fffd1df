package com.bralefen.sdk.hjbase.utils;

/** Runs a JobWorker task's onComplete with its result on the main thread. */
final class CompleteNotifier<T> implements Runnable {
    private final JobWorker.Task<T> task;
    private final T result;

    CompleteNotifier(JobWorker.Task<T> task, T result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.onComplete(result);
    }
}
