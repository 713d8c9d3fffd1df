package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsReplayListResult;
import com.belvaza.rest.entities.bbs.BbsResponseData;

/** A page of replies: the first replaces the list, later ones are added; a short page is the last. */
class ReplyListCallback implements ResponseCallback {
	final BbsNoteDetailActivity activity;

	ReplyListCallback(BbsNoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public ResponseData<BbsReplayListResult> createResponseData() {
		return new BbsResponseData<BbsReplayListResult>(BbsReplayListResult.class);
	}

	@Override
	public void onSuccess(Object obj) {
		BbsReplayListResult result = (BbsReplayListResult) obj;
		activity.stopRefreshing();
		if (activity.lastId == 0) {
			activity.replayListResult = result;
			activity.adapter.setReplyList(result);
		} else {
			activity.adapter.getReplyList().getRows().addAll(result.getRows());
			activity.adapter.notifyDataSetChanged();
		}
		if (!result.getRows().isEmpty()) {
			activity.lastId = result.getRows().get(result.getRows().size() - 1).getId();
		}
		activity.listView.setPullRefreshEnabled(true);
		activity.listView.setPullLoadEnabled(result.getRows().size() >= 10);
	}

	@Override
	public void onFailure(String message) {
		activity.stopRefreshing();
		activity.showToastMessage(message);
	}

	@Override
	public void onError(Exception e) {
		onFailure("网络异常，请稍后再试");
	}
}
