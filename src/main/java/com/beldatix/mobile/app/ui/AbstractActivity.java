package com.beldatix.mobile.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/** The framework's activity: every one that is open is kept on one stack, so the app can close them together. */
public class AbstractActivity extends AppCompatActivity {

	private static final List<Activity> stack = new ArrayList<Activity>();

	/** Finishes every open activity but the one given (none when it is null). */
	public static void clearActivitiesFromStack(Activity keep) {
		List<Activity> open;
		synchronized (stack) {
			open = new ArrayList<Activity>(stack);
		}
		for (Activity activity : open) {
			if (activity != keep) {
				activity.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		synchronized (stack) {
			stack.add(this);
		}
	}

	@Override
	protected void onDestroy() {
		synchronized (stack) {
			stack.remove(this);
		}
		super.onDestroy();
	}

	/** Closes every screen of the app, this one too. */
	public void cleanAndExitApp() {
		clearActivitiesFromStack(null);
	}

	/** Closes every screen of the app, leaving it. */
	public void cleanAndExitSystem() {
		clearActivitiesFromStack(null);
	}
}
