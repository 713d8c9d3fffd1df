/*
 * Callback for submitting user feedback. On success it shows a confirmation toast and closes the
 * feedback screen.
 */
package com.belvaza.ui.activity.mysetting;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class SuggestSubmitCallback extends TextTaskCallback {
	final SuggestAppActivity activity;
	SuggestSubmitCallback(SuggestAppActivity activity){
		this.activity = activity;
	}

	protected void onSubmitSuccess(DefaultResResult result){
		activity.showToastMessage("提交成功");
		activity.finish();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		// Default response parsing yields the DefaultResResult expected by the cast in success.
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onSubmitSuccess((DefaultResResult) result);
	}

}
