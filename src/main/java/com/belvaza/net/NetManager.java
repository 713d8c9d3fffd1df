package com.belvaza.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the app's requests on a pool of threads. */
public final class NetManager {

	private static ExecutorService executor;

	private NetManager() {
	}

	private static synchronized ExecutorService executor() {
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}

	public static void execute(Runnable task) {
		executor().execute(task);
	}

	public static void submit(Runnable task) {
		executor().submit(task);
	}

	/** Cancels every request of the open clients. */
	public static void cancelAll() {
		ApiClient.cancelAll();
	}

	/** The screens that sent requests are closed: cancels them and lets the threads go. */
	public static synchronized void release() {
		cancelAll();
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
	}
}
