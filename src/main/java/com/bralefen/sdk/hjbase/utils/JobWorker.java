/*
 * Runs Task jobs on a shared pool of three threads. When notifyUi is true, it posts notifier
 * objects to the main thread before and after each job. Task.run posts a StartNotifier, calls
 * doInBackground on the worker thread, then posts a CompleteNotifier holding the result. The pool
 * and the main-thread Handler are created once, on first use of PoolHolder.
 */
package com.bralefen.sdk.hjbase.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

import com.bralefen.sdk.hjbase.base.KeepProguard;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类似异步任务的帮助类
 */
public class JobWorker implements KeepProguard {

    public static <T> void submit(Task<T> job) {
        // After shutdown, a job is dropped silently instead of letting submit throw
        // RejectedExecutionException.
        if (!PoolHolder.executor.isShutdown()) {
            PoolHolder.executor.submit(job);
        }
    }

    public static void shutdown(){
        PoolHolder.executor.shutdown();
    }

    public static abstract class Task<T> implements KeepProguard, Runnable {
        private boolean notifyUi = true;

        protected Task() {
            this(true);
        }

        /**
         * Passing false skips both main-thread posts.
         */
        public Task(boolean notify) {
            this.notifyUi = notify;
        }

        @UiThread
        public void onStart() {

        }

        @UiThread
        public void onComplete(T result) {

        }

        @WorkerThread
        public abstract T doInBackground();

        @Override
        public final void run() {
            if (this.notifyUi) {
                PoolHolder.mainHandler.post(new StartNotifier(this));
            }
            T result = null;
            try {
                // If an Exception is thrown, result stays null and completion is still posted with
                // null; Errors are not caught.
                result = doInBackground();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.notifyUi) {
                PoolHolder.mainHandler.post(new CompleteNotifier<T>(this, result));
            }
        }
    }

    /**
     * The holder idiom defers creating the pool and Handler until first access, and JVM class
     * initialisation makes that thread-safe.
     */
    private static class PoolHolder {
        static ExecutorService executor = Executors.newFixedThreadPool(3);
        static Handler mainHandler = new Handler(Looper.getMainLooper());
    }

}
