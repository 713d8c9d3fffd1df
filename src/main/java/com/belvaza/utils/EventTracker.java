package com.belvaza.utils;

import android.content.Context;

/** Usage events of the app: launches, clicks, sign-ins and screen visits, written to the log. */
public final class EventTracker {

	private EventTracker() {
	}

	private static void track(Context context, String event, String value) {
		Logger2.debug("event %s %s %s", event, value, context.getClass().getSimpleName());
	}

	public static void trackLaunch(Context context) {
		track(context, "launch", "");
	}

	public static void trackThirdLogin(Context context, String platform) {
		track(context, "third_login", platform);
	}

	public static void trackAgreement(Context context, String name) {
		track(context, "agreement", name);
	}

	public static void trackEvent(Context context, String name) {
		track(context, "event", name);
	}

	public static void trackClick(Context context, String name) {
		track(context, "click", name);
	}

	public static void onResume(Context context) {
		track(context, "resume", "");
	}

	public static void onPause(Context context) {
		track(context, "pause", "");
	}
}
