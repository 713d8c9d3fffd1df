package com.minerex.comm.download;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs download tasks, grouped by a name under which they can be cancelled. */
public class DownloadManager2 {

    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, List<DownloadTask<?>>> groups = new LinkedHashMap<>();

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(String group, DownloadTask<?> task) {
        groups.computeIfAbsent(group, k -> new ArrayList<>()).add(task);
        executor.execute(task);
    }

    /** Cancels the group's tasks; the reason is only for the log. */
    public synchronized void cancelTask(String group, String reason) {
        List<DownloadTask<?>> tasks = groups.remove(group);
        if (tasks != null) {
            for (DownloadTask<?> task : tasks) {
                task.cancelled = true;
            }
        }
    }
}
