package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

/** Pulling reloads the replies from the first page; the list's end loads the next page. */
class ListScrollListener implements XListView.OnScrollListener {
	final BbsNoteDetailActivity activity;

	ListScrollListener(BbsNoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.lastId = 0;
		activity.loadReplyList(activity.shareId);
	}

	@Override
	public void onLoadMore() {
		activity.loadReplyList(activity.shareId);
	}
}
