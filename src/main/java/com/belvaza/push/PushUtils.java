package com.belvaza.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** The app's push messages (JPush): started with the app, stopped at logout. */
public final class PushUtils {

	private static PushUtils instance;
	private final Context context;

	private PushUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		instance = new PushUtils(context);
		JPushInterface.init(instance.context);
	}

	public static PushUtils getInstance() {
		return instance;
	}

	public void stopPush() {
		JPushInterface.stopPush(context);
	}

	/** The user logs out: this device no longer gets the user's pushes. */
	public void unregister() {
		JPushInterface.deleteAlias(context, 0);
		stopPush();
	}
}
