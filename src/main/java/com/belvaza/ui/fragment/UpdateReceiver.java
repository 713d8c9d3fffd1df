package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The recent contacts or the messages changed: the list is read again. */
class UpdateReceiver extends BroadcastReceiver {

	final FragmentChat fragment;

	UpdateReceiver(FragmentChat fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.getActivity() != null) {
			fragment.loadRecentChats();
		}
	}
}
