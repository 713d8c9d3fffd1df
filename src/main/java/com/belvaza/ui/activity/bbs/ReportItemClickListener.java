package com.belvaza.ui.activity.bbs;

import android.content.DialogInterface;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

/** The reason picked in the report list is sent with the report. */
class ReportItemClickListener implements DialogInterface.OnClickListener {
	final BbsNoteDetailActivity activity;
	final BbsInfoResult bbsInfo;
	final BbsReplayItemInfo reply;

	ReportItemClickListener(BbsNoteDetailActivity activity, BbsInfoResult bbsInfo, BbsReplayItemInfo reply) {
		this.activity = activity;
		this.bbsInfo = bbsInfo;
		this.reply = reply;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.reportBbs(bbsInfo, reply, activity.reportItems[which]);
	}
}
