package com.drarara.mobile.virtualcard.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The virtual card's saved values; without a default a missing string reads as "", a number as 0, a flag as false. */
public class PreferencesUtil {

	private final SharedPreferences prefs;

	public PreferencesUtil(Context context) {
		prefs = context.getSharedPreferences("sdk_virtual_card", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void saveString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public long getLong(String key) {
		return getLong(key, 0L);
	}

	public long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public void saveLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public void saveInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public void saveBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}
}
