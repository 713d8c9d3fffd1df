/*
 * Callback for the password change request. On success it sends the user back to login through the
 * activity's exitToLogin.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class PwdChangeCallback extends TextTaskCallback {
	final ModifyPwdActivity activity;

	PwdChangeCallback(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	protected void onChangeSuccess(DefaultResResult result) {
		activity.exitToLogin();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		// Default response parsing yields the DefaultResResult that success casts to.
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onChangeSuccess((DefaultResResult) result);
	}

}
