/*
 * Callback for asking for the captcha by voice call on the password reset screen. On success it
 * only tells the user that a call is on its way.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

class CaptchaVoiceCallback extends ProgressTaskCallback {
	final ModifyPwdByCaptchaActivity activity;

	CaptchaVoiceCallback(ModifyPwdByCaptchaActivity activity) {
		this.activity = activity;
	}

	protected void onVoiceCallSuccess(DefaultResResult result) {
		activity.showToastMessage("电话拨打中,请留意您的手机来电");
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		// Default response parsing yields the DefaultResResult that the cast in success expects.
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onVoiceCallSuccess((DefaultResResult) result);
	}
}
