package com.belvaza.ui.fragment;

import com.belvaza.im.adapter.RecentChatAdapter;
import com.quanotra.MobileCampus.zzu.im.entities.MessageInfo;

/** A row's delete: the conversation leaves the list, its messages with it. */
class AdapterCallback implements RecentChatAdapter.Callback {

	final FragmentChat fragment;

	AdapterCallback(FragmentChat fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDelete(MessageInfo info) {
		fragment.recentMessageDao.delete(fragment.loginUser.getId(), info);
		fragment.loadRecentChats();
	}
}
