package com.belvaza.ui.activity.launch;

import android.content.Intent;

import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.login.LoginUserResult;

/** A launch by another app for its user: the intent carries the user's data, and login goes by it. */
public interface LaunchMode {

	void parseIntent(Intent intent);

	/** Logs in; the answer holds the new token and, as its userInfo, the user. */
	void login(ResponseCallback<LoginUserResult> callback);
}
