/*
 * Provides one process-wide greenrobot EventBus, created on first use with a fixed pool of named
 * worker threads as its executor for background and async delivery. Static wrappers ignore null
 * arguments; register skips subscribers already registered, while post and unregister forward
 * directly.
 */
package com.bralefen.sdk.hjbase.eventbus;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {
    private static int poolSize = 5;// 池子大小
    private static int threadPriority = 3;// 线程优先级
    private static EventBus eventBus = null;

    private EventBusManager() {
    }

    private static ThreadFactory newThreadFactory(int priority, String name) {
        return new NamedThreadFactory(priority, name);
    }

    private static ThreadPoolExecutor newThreadPool(int poolSize,
                                                    int priority) {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        ThreadFactory threadFactory = newThreadFactory(priority,
                "event-pool-");
        // Core and maximum size are both poolSize with an unbounded queue, so at most five threads
        // run and surplus tasks wait in the queue.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(poolSize,
                poolSize, 0, TimeUnit.MILLISECONDS, queue, threadFactory);
        return threadPool;
    }

    public static EventBus getEventBus() {
        if (eventBus == null) {
            // Double-checked creation locked on EventBus.class, so concurrent first calls build
            // one bus and one pool.
            synchronized (EventBus.class) {
                if (eventBus == null) {
                    ThreadPoolExecutor threadPool = newThreadPool(poolSize,
                            threadPriority);
                    eventBus = EventBus.builder().executorService(threadPool).build();
                }
            }
        }
        return eventBus;
    }

    public static boolean isRegistered(Object subscriber) {
        if (subscriber == null) {
            return false;
        }
        return getEventBus().isRegistered(subscriber);
    }

    public static void post(Object event) {
        if (event == null) {
            return;
        }
        getEventBus().post(event);
    }

    public static void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        EventBus eventBus = getEventBus();
        // Checking first avoids greenrobot EventBus throwing when the same subscriber registers
        // twice, so a repeated register call just returns.
        if (eventBus.isRegistered(subscriber)) {
            return;
        }
        eventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        getEventBus().unregister(subscriber);
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int priority;

        NamedThreadFactory(int priority, String name) {
            this.priority = priority;
            group = Thread.currentThread().getThreadGroup();
            // poolNumber is static, so each factory gets the next number; the first pool's threads
            // are named "event-pool-1-thread-1", "event-pool-1-thread-2" and so on.
            namePrefix = name + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r, namePrefix
                    + threadNumber.getAndIncrement(), 0);
            // A new thread inherits daemon status from its creator, so this forces non-daemon
            // threads; priority 3 sits below Thread.NORM_PRIORITY of 5.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            t.setPriority(priority);
            return t;
        }
    }
}
