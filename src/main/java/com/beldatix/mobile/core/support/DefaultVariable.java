package com.beldatix.mobile.core.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldatix.mobile.core.Variable;

/** Values kept in one SharedPreferences file. */
public class DefaultVariable implements Variable {

	private final SharedPreferences prefs;

	public DefaultVariable(Context ctx, String name) {
		prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Override
	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	@Override
	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	@Override
	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	@Override
	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	@Override
	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	@Override
	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	@Override
	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
