package com.belvaza.utils;

import android.content.Context;

import com.beldatix.common.utils.AppUtils;

/** The device's network, read through the application context given at start. */
public final class NetworkUtils2 {

	private static Context context;

	private NetworkUtils2() {
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static String getNetworkType() {
		return AppUtils.getNetworkType(context);
	}
}
