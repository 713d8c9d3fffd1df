package com.belvaza.utils;

import android.util.Log;

/** The app's log: messages with optional String.format arguments. */
public final class Logger2 {

	private static final String TAG = "campus";

	private Logger2() {
	}

	private static String text(String msg, Object... args) {
		return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
	}

	public static void trace(String msg, Object... args) {
		Log.v(TAG, text(msg, args));
	}

	public static void debug(String msg, Object... args) {
		Log.d(TAG, text(msg, args));
	}

	public static void log(String msg, Object... args) {
		Log.d(TAG, text(msg, args));
	}

	public static void info(String msg, Object... args) {
		Log.i(TAG, text(msg, args));
	}

	public static void error(String msg, Object... args) {
		Log.e(TAG, text(msg, args));
	}
}
