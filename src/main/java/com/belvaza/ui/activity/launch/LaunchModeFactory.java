package com.belvaza.ui.activity.launch;

import android.content.Intent;

import com.belvaza.basebusiness.activity.SplashActivity;

/** The launch mode that the intent's scheme names, or null for a start from the launcher. */
public final class LaunchModeFactory {

	private LaunchModeFactory() {
	}

	public static LaunchMode fromIntent(Intent intent) {
		if (UnifiedAuthLaunchMode.SCHEME.equals(intent.getStringExtra(SplashActivity.SCHEME_KEY))) {
			return new UnifiedAuthLaunchMode();
		}
		return null;
	}
}
