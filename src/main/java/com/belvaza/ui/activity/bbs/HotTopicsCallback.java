package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsResponseData;
import com.belvaza.rest.entities.bbs.TopicHotResult;

/** The hot topics are kept and shown. */
class HotTopicsCallback implements ResponseCallback {
	final TopicSelectActivity activity;

	HotTopicsCallback(TopicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public ResponseData<TopicHotResult> createResponseData() {
		return new BbsResponseData<TopicHotResult>(TopicHotResult.class);
	}

	@Override
	public void onSuccess(Object result) {
		activity.hotResult = (TopicHotResult) result;
		activity.showHotTopics();
	}

	@Override
	public void onFailure(String message) {
		activity.showToastMessage(message);
	}
}
