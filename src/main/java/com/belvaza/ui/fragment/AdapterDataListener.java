package com.belvaza.ui.fragment;

import com.belvaza.im.adapter.RecentChatAdapter;

/** The list shows its empty text while it has no conversation. */
class AdapterDataListener implements RecentChatAdapter.DataListener {

	final FragmentChat fragment;

	AdapterDataListener(FragmentChat fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDataChanged(int count) {
		if (count > 0) {
			fragment.listView.hideEmptyText();
		} else {
			fragment.listView.showEmptyText("还没有聊天记录╮(╯▽╰)╭，先去其他地方看看吧");
		}
	}
}
