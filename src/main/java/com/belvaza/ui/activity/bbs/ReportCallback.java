package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsResponseData;

/** Tells the user the report was taken, or why not. */
class ReportCallback implements ResponseCallback {
	final BbsNoteDetailActivity activity;

	ReportCallback(BbsNoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public ResponseData<Object> createResponseData() {
		return new BbsResponseData<Object>(Object.class);
	}

	@Override
	public void onSuccess(Object result) {
		activity.showToastMessage("举报成功");
	}

	@Override
	public void onFailure(String message) {
		activity.showToastMessage(message);
	}

	@Override
	public void onError(Exception e) {
		onFailure("网络异常，请稍后再试");
	}
}
