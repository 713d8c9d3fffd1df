package com.drarara.mobile.virtualcard.view;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The virtual card's open screens, so that leaving closes them all. */
public final class CloseActivityClass {

	public static List<Activity> activityList = new ArrayList<Activity>();

	private CloseActivityClass() {
	}

	public static void exitClient(Context context) {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
