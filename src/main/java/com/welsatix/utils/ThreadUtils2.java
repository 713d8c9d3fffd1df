/*
 * Small helpers for thread identity and for running work on the Android main thread through one
 * shared Handler.
 */
package com.welsatix.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils2 {
	private static final String TAG = "MTThreadUtils";

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	// 返回java代码中运行的线程总数
	public static int getThreadCount() {
		return Thread.getAllStackTraces().size();
	}

	//运行在主线程中
	public static void runOnMainThread(Runnable runnable) {
		if (runnable == null) {
			return;
		}
		long id = getThreadId();
		long mainId = Looper.getMainLooper().getThread().getId();
		// On the main thread the runnable runs at once. Elsewhere it is queued, and this call
		// returns before it runs.
		if (id == mainId) {
			// main thread
			runnable.run();
		} else {
			// other thread
			mainHandler.post(runnable);
		}
	}

	public static long getThreadId() {
		return Thread.currentThread().getId();
	}

	public static String getThreadName() {
		return Thread.currentThread().getName();
	}

}
