package com.belvaza.ui.activity.bbs;

import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

/** A reply's long-press actions: copy its text, report it, delete it. */
class ReplyActionCallback implements BbsDetailPresenter.ActionCallback {
	final BbsNoteDetailActivity activity;

	ReplyActionCallback(BbsNoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCopy(BbsReplayItemInfo reply) {
		activity.copyToClipboard(reply.getContent());
	}

	@Override
	public void onReport(BbsReplayItemInfo reply) {
		activity.showReportDialog(activity.bbsInfo, reply);
	}

	@Override
	public void onDelete(BbsReplayItemInfo reply) {
		activity.showDeleteConfirm(activity.bbsInfo, reply);
	}
}
