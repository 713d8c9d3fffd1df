package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

/** The school's ad policy came: it is kept for the ad loaders. */
class XunFeiCallback extends TextTaskCallback<DefaultResResult> {

	final IndexActivity activity;

	XunFeiCallback(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String text) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(DefaultResResult result) {
		activity.appPreference.setAdStrategy(result.getData());
	}
}
