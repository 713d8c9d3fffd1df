package com.belvaza.ui.fragment;

import com.beldatix.common.view.XListView;

/** Pull-down reads the list again; the list has no more pages. */
class RefreshListener implements XListView.ListViewListener {

	final FragmentChat fragment;

	RefreshListener(FragmentChat fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadRecentChats();
	}

	@Override
	public void onLoadMore() {
	}
}
