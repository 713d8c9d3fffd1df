package com.belvaza.service;

import android.content.Context;

import com.belvaza.utils.EventTracker;

/** Records that the user opened a splash photo's page. */
public class SplashPhotoReporter {

	private final Context context;

	public SplashPhotoReporter(Context context) {
		this.context = context;
	}

	public void reportClick(String image, String toUrl, long id) {
		EventTracker.trackClick(context, "splash " + id + " " + toUrl);
	}
}
