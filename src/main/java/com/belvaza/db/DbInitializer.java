package com.belvaza.db;

import android.content.Context;

import com.belvaza.support.SystemApplication;

/** Opens the app's database on the main screen's start, and deletes it when the cache is cleared. */
public class DbInitializer {

	static final String DB_NAME = "belvaza.db";

	public void init() {
		SystemApplication.getInstance().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null).close();
	}

	public void reset() {
		SystemApplication.getInstance().deleteDatabase(DB_NAME);
	}
}
