package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsResponseData;

/** The post has come: it heads the list, its replies are asked for next; one opened with "input" opens the reply input at once. */
class BbsInfoCallback implements ResponseCallback {
	final BbsNoteDetailActivity activity;
	final long shareId;

	BbsInfoCallback(BbsNoteDetailActivity activity, long shareId) {
		this.activity = activity;
		this.shareId = shareId;
	}

	@Override
	public ResponseData<BbsInfoResult> createResponseData() {
		return new BbsResponseData<BbsInfoResult>(BbsInfoResult.class);
	}

	@Override
	public void onSuccess(Object result) {
		activity.progressBar.setVisibility(View.GONE);
		activity.bbsInfo = (BbsInfoResult) result;
		activity.noteName = activity.bbsInfo.getName();
		activity.adapter.setBbsInfo(activity.bbsInfo);
		activity.lastId = 0;
		activity.loadReplyList(shareId);
		activity.showFirstTip();
		if (activity.hasInput) {
			activity.openReplyEditor(activity, activity.draftText, activity.draftImagePath, activity.noteName, activity.replayTip);
		}
	}

	@Override
	public void onFailure(String message) {
		activity.progressBar.setVisibility(View.GONE);
		activity.showToastMessage(message);
		activity.checkEmptyList();
	}

	@Override
	public void onError(Exception e) {
		onFailure("网络异常，请稍后再试");
	}
}
