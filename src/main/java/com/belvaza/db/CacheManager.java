package com.belvaza.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvaza.support.SystemApplication;

/** The home screen's last answers (index data, the first page of the choice list), shown at the next start. */
public class CacheManager {

	private static CacheManager instance;
	private final SharedPreferences prefs;

	private CacheManager() {
		prefs = SystemApplication.getInstance().getSharedPreferences("home_cache", Context.MODE_PRIVATE);
	}

	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public String getIndexData() {
		return prefs.getString("index", null);
	}

	public void setIndexData(String json) {
		prefs.edit().putString("index", json).apply();
	}

	public String getChoiceData() {
		return prefs.getString("choice", null);
	}

	public void setChoiceData(String json) {
		prefs.edit().putString("choice", json).apply();
	}
}
