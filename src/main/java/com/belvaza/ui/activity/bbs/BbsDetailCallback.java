package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.View;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.bbs.BbsAdapterCallback;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;

/** The detail list's taps: the author opens his page, a new sort reloads the replies, a reply is answered in the input bar. */
class BbsDetailCallback implements BbsAdapterCallback {
	final BbsNoteDetailActivity activity;
	final Context context;
	final View.OnClickListener clickListener;

	BbsDetailCallback(BbsNoteDetailActivity activity, Context context, View.OnClickListener clickListener) {
		this.activity = activity;
		this.context = context;
		this.clickListener = clickListener;
	}

	@Override
	public void onAuthorClick(long userId) {
		HomePageActivity.openHomePage(context, userId);
	}

	/** The BBS server keeps no praise; the count shown is the replies'. */
	@Override
	public void onPraiseClick(BbsInfoResult bbsInfo) {
	}

	@Override
	public void onSortChanged(boolean sortDesc) {
		activity.lastId = 0;
		activity.loadReplyList(activity.shareId);
	}

	@Override
	public void replyTo(long shareId, BbsReplayItemInfo reply) {
		activity.inputEdit.setTag(reply);
		activity.inputEdit.setHint("回复 " + reply.getName());
		activity.defaultReplyLayout.setVisibility(View.GONE);
		activity.replyBottomLayout.setVisibility(View.VISIBLE);
		activity.showKeyboard();
	}

	@Override
	public void onReplyClick(View view, BbsInfoResult bbsInfo, BbsReplayItemInfo reply, int position) {
		replyTo(bbsInfo.getId(), reply);
	}
}
