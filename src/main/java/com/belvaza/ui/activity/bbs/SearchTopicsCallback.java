package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsResponseData;
import com.belvaza.rest.entities.bbs.TopicSearchResult;

/** A page of found topics goes to the list. */
class SearchTopicsCallback implements ResponseCallback {
	final TopicSelectActivity activity;

	SearchTopicsCallback(TopicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public ResponseData<TopicSearchResult> createResponseData() {
		return new BbsResponseData<TopicSearchResult>(TopicSearchResult.class);
	}

	@Override
	public void onSuccess(Object result) {
		activity.handleSearchResult((TopicSearchResult) result);
	}

	@Override
	public void onFailure(String message) {
		activity.progressBar.setVisibility(View.GONE);
		activity.topicList.stopLoadMore();
		activity.showToastMessage(message);
	}
}
