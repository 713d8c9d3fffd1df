package com.belvaza.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** The device's screen. */
public final class DeviceUtils2 {

	private DeviceUtils2() {
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Width and height in pixels, joined by the separator. */
	public static String getScreenSize(Context context, String separator) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + separator + metrics.heightPixels;
	}
}
