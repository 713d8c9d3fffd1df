/*
 * Completion callback for the captcha-based password reset request. On success it logs the user
 * out and closes the reset screen.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class CaptchaPwdResetCallback extends TextTaskCallback {
	final ModifyPwdByCaptchaActivity activity;

	CaptchaPwdResetCallback(ModifyPwdByCaptchaActivity activity) {
		this.activity = activity;
	}

	protected void onResetSuccess(DefaultResResult result) {
		activity.logoutAndExit();
		activity.finish();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		// Supplies the default response parser, which yields the DefaultResResult that success
		// casts to.
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onResetSuccess((DefaultResResult) result);
	}

}
