package com.drarara.mobile.virtualcard.util;

import android.util.Log;

/** Error log of the virtual card. */
public final class DebugUtil {

	private DebugUtil() {
	}

	public static void error(String tag, String message, Throwable e) {
		Log.e(tag, String.valueOf(message), e);
	}
}
