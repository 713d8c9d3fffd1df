/*
 * Callback for sending an SMS code to a new mobile number. On success it starts a 90-second
 * countdown on the resend view, which the countdown handler enables again when it reaches zero.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.task.ProgressTaskCallback;

class SendVerifyCodeCallback extends ProgressTaskCallback {
	final ModifyMobileActivity activity;

	SendVerifyCodeCallback(ModifyMobileActivity activity) {
		this.activity = activity;
	}

	protected void onSendCodeSuccess(DefaultResResult result) {
		activity.showToastMessage("短信已发送，请注意查收。");
		activity.countdownSeconds = 90;
		// Disabling the view before the thread starts blocks a second send request while the count
		// runs.
		activity.countdownView.setEnabled(false);
		activity.new CountdownThread().start();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onSendCodeSuccess((DefaultResResult) result);
	}

}
