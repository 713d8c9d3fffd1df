package com.belvaza.service;

import android.content.Context;

import com.belvaza.utils.Logger2;

/** Records what the user opens (an item's id and the kind of place it was opened from), to the log. */
public class StatService {

	private final Context context;

	public StatService(Context context) {
		this.context = context;
	}

	public void record(long id, int type) {
		Logger2.debug("stat %d %d %s", id, type, context.getClass().getSimpleName());
	}
}
