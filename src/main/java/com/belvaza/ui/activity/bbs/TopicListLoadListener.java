package com.belvaza.ui.activity.bbs;

import com.beldatix.common.view.XListView;

/** The list's end loads the next page of found topics. */
class TopicListLoadListener implements XListView.ListViewListener {
	final TopicSelectActivity activity;

	TopicListLoadListener(TopicSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		activity.pageIndex++;
		activity.searchTopics();
	}
}
