/*
 * Routes the list's pull gestures to the fragment: a header pull reloads from offset 0 unless a
 * request is running, and a footer pull fetches the next page.
 */
package com.bralefen.sdk.liveinteract.ranklist.ShareRank;

import com.bralefen.views.listview.RefreshAbsListView;

class RankRefreshListener implements RefreshAbsListView.OnRefreshListener {
	final RankShareFragment fragment;

	RankRefreshListener(RankShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void footerRefresh() {
		if (fragment.more) {
			fragment.requestData(false);
		} else {
			// Without more pages, the footer spinner is ended at once.
			fragment.listView.setFooterRefreshFinish();
		}
	}

	@Override
	public void headerRefresh() {
		if (!fragment.loading) {
			fragment.requestData(true);
		}
	}
}
