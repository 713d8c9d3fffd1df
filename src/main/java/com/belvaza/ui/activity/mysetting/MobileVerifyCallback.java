/*
 * Callback for verifying the user before a mobile change. On success it passes the number captured
 * at construction to the activity's bindNewMobile, which continues the flow.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class MobileVerifyCallback extends TextProgressTaskCallback {
	final ModifyMobileAuthienActivity activity;
	/**
	 * The number to bind is fixed when the request is made, so later edits to the input do not
	 * change what is bound.
	 */
	final String mobile;

	MobileVerifyCallback(ModifyMobileAuthienActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	protected void onVerifySuccess(DefaultResResult result) {
		activity.bindNewMobile(mobile);
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onVerifySuccess((DefaultResResult) result);
	}
}
