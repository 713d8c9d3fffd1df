/*
 * Callback for binding a new mobile number. On success it reports RESULT_OK, saves the number,
 * then ends the session and sends the user back to login.
 */
package com.belvaza.ui.activity.mysetting;

import android.app.Activity;
import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.utils.LoginLauncher;

class ModifyMobileCallback extends TextTaskCallback {
	final ModifyMobileActivity activity;
	final String mobile;

	ModifyMobileCallback(ModifyMobileActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	protected void onBindSuccess(DefaultResResult result) {
		Intent intent = new Intent();
		// The result is set before the finish and exit calls, so the caller receives RESULT_OK
		// with an intent that carries no extras.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.saveMobile(mobile);
		activity.finishActivity();
		activity.cleanAndExitApp();
		// The session is cleared after the app cleanup and before login is launched, so the login
		// screen is requested only once the old session is gone.
		activity.clearSession();
		new LoginLauncher(activity).launch();
	}
	
	
	
	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onBindSuccess((DefaultResResult) result);
	}

}
