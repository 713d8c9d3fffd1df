package com.beldatix.mobile.core.util;

import android.util.Log;

/** Debug logging of the framework. */
public final class LogUtils {

	private static final String TAG = "beldatix";

	private LogUtils() {
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
