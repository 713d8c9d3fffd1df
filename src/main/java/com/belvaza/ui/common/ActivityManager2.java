package com.belvaza.ui.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities, in the order they were created. */
public final class ActivityManager2 {

	private static final ActivityManager2 INSTANCE = new ActivityManager2();
	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityManager2() {
	}

	public static ActivityManager2 getInstance() {
		return INSTANCE;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
