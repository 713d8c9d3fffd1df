/*
 * Callback for the mobile re-authentication request. On success it opens the screen for changing
 * the mobile number and finishes the auth screen, so going back skips it.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class MobileAuthCallback extends TextProgressTaskCallback {
	final ModifyMobileAuthienActivity activity;

	MobileAuthCallback(ModifyMobileAuthienActivity activity) {
		this.activity = activity;
	}

	protected void onAuthSuccess(DefaultResResult result) {
		activity.openActivity(ModifyMobileActivity.class);
		activity.finish();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		// Default response parsing yields the DefaultResResult that success casts to.
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onAuthSuccess((DefaultResResult) result);
	}

}
