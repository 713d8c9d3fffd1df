package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.ui.widget.ConfirmDialog;

/** Deletes the post (no reply given) or the reply once the user confirms. */
class DeleteConfirmListener implements View.OnClickListener {
	final BbsNoteDetailActivity activity;
	final ConfirmDialog dialog;
	final BbsInfoResult bbsInfo;
	final BbsReplayItemInfo reply;

	DeleteConfirmListener(BbsNoteDetailActivity activity, ConfirmDialog dialog, BbsInfoResult bbsInfo, BbsReplayItemInfo reply) {
		this.activity = activity;
		this.dialog = dialog;
		this.bbsInfo = bbsInfo;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.sendDelete(bbsInfo, reply);
	}
}
