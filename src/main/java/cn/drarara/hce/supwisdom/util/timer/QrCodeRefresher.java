package cn.drarara.hce.supwisdom.util.timer;

import android.content.Context;

import cn.drarara.hce.supwisdom.util.task.BackgroundJob;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs a job now and then every period seconds on a background thread; start again restarts it. */
public class QrCodeRefresher {

    private final long periodMillis;
    private final BackgroundJob job;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> running;

    public QrCodeRefresher(Context context, float periodSeconds, BackgroundJob job) {
        this.periodMillis = (long) (periodSeconds * 1000);
        this.job = job;
    }

    public synchronized void start() {
        pause();
        if (!executor.isShutdown()) {
            running = executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    try {
                        job.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0, periodMillis, TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void pause() {
        if (running != null) {
            running.cancel(false);
            running = null;
        }
    }

    public synchronized void release() {
        pause();
        executor.shutdownNow();
    }
}
