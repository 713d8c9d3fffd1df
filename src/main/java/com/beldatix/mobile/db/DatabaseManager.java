package com.beldatix.mobile.db;

import android.content.Context;

/** The app's database: opened by name in the application's context. */
public final class DatabaseManager {

	private static Context context;

	private DatabaseManager() {
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
