package com.belvaza.ui.activity;

import android.content.Intent;

import com.belvaza.ui.fragment.FragmentBbs;

/** A page of the message tab was asked for: the tab's pager turns to it. */
class MessageTabRunnable implements Runnable {

	final IndexActivity activity;
	final int subTabIndex;

	MessageTabRunnable(IndexActivity activity, int subTabIndex) {
		this.activity = activity;
		this.subTabIndex = subTabIndex;
	}

	@Override
	public void run() {
		Intent intent = new Intent(FragmentBbs.changeCurrentItemAction);
		intent.putExtra(FragmentBbs.currentItemBundleKey, subTabIndex);
		activity.sendBroadcast(intent);
	}
}
