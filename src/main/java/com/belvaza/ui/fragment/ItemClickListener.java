package com.belvaza.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvaza.im.activity.ChatGroupOnlineActivity;
import com.belvaza.im.activity.ChatOnlineActivity;
import com.quanotra.MobileCampus.zzu.im.entities.MessageInfo;

/** A conversation opens its chat: the group's or the user's. */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final FragmentChat fragment;

	ItemClickListener(FragmentChat fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof MessageInfo)) {
			return;
		}
		MessageInfo info = (MessageInfo) item;
		if (info.isGroup()) {
			ChatGroupOnlineActivity.launch(fragment.getActivity(), Long.parseLong(info.getUserId()), info.getCharter());
		} else {
			ChatOnlineActivity.launch(fragment.getActivity(), Long.parseLong(info.getUserId()), info.getCharter());
		}
	}
}
