package com.belvaza.ui.activity.bbs;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.bbs.BbsResponseData;

/** A deleted post closes the screen and tells the lists; a deleted reply leaves the list. */
class DeleteCallback implements ResponseCallback {
	final BbsNoteDetailActivity activity;
	final BbsReplayItemInfo reply;
	final BbsInfoResult bbsInfo;

	DeleteCallback(BbsNoteDetailActivity activity, BbsReplayItemInfo reply, BbsInfoResult bbsInfo) {
		this.activity = activity;
		this.reply = reply;
		this.bbsInfo = bbsInfo;
	}

	@Override
	public ResponseData<Object> createResponseData() {
		return new BbsResponseData<Object>(Object.class);
	}

	@Override
	public void onSuccess(Object result) {
		activity.showToastMessage("删除成功");
		if (reply == null) {
			activity.sendDeleteBroadcast(bbsInfo);
			activity.finish();
		} else {
			bbsInfo.setReply(bbsInfo.getReply() - 1);
			activity.adapter.removeReply(reply);
		}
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
