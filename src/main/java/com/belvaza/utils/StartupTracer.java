package com.belvaza.utils;

import android.os.SystemClock;
import android.util.SparseArray;

/** Times the steps of the start: each step is begun and ended by its number, and the time is logged. */
public final class StartupTracer {

	private static final SparseArray<Long> started = new SparseArray<Long>();

	private StartupTracer() {
	}

	public static synchronized void begin(int step) {
		started.put(step, SystemClock.elapsedRealtime());
	}

	public static synchronized void end(int step, String name) {
		Long start = started.get(step);
		if (start != null) {
			started.remove(step);
			Logger2.debug("startup %s: %d ms", name, SystemClock.elapsedRealtime() - start);
		}
	}

	public static void mark(int step) {
		begin(step);
	}

	public static void markWithMessage(int step, String message) {
		end(step, message);
	}
}
