package com.drarara.mobile.virtualcard.util;

import android.content.Context;

/** Looks up the virtual card's resources by name (0 when there is none). */
public class ResoureExchange {

	private static ResoureExchange instance;
	private final Context context;

	private ResoureExchange(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ResoureExchange getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ResoureExchange(context);
		}
		return instance;
	}

	private int get(String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getIdId(String name) {
		return get("id", name);
	}

	public int getLayoutId(String name) {
		return get("layout", name);
	}

	public int getDrawableId(String name) {
		return get("drawable", name);
	}

	public int getStyleId(String name) {
		return get("style", name);
	}

	public int getAnimId(String name) {
		return get("anim", name);
	}
}
