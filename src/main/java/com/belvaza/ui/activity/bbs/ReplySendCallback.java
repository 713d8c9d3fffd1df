package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.ReplyBbsResponseData;
import com.belvaza.rest.entities.bbs.ReplyBbsResult;

/** The reply is made: it is listed, and the input bar is emptied and closed. */
class ReplySendCallback implements ResponseCallback {
	final BbsNoteDetailActivity activity;
	final int reqFlag;

	ReplySendCallback(BbsNoteDetailActivity activity, int reqFlag) {
		this.activity = activity;
		this.reqFlag = reqFlag;
	}

	@Override
	public ResponseData<ReplyBbsResult> createResponseData() {
		return new ReplyBbsResponseData();
	}

	@Override
	public void onSuccess(Object result) {
		activity.onReplySuccess((ReplyBbsResult) result);
		activity.inputEdit.setText("");
		activity.resetReplyInput();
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
