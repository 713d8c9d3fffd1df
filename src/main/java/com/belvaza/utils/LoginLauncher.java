package com.belvaza.utils;

import android.app.Activity;
import android.content.Intent;

/** Opens the login screen (LoginAndRegistActivity) in a task of its own, after a logout or when the session has ended. */
public class LoginLauncher {

	static final String LOGIN_ACTIVITY = "com.belvaza.basebusiness.activity.LoginAndRegistActivity";

	private final Activity activity;

	public LoginLauncher(Activity activity) {
		this.activity = activity;
	}

	public void launch() {
		Intent intent = new Intent().setClassName(activity, LOGIN_ACTIVITY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}
}
