package com.belvaza.ui.activity;

/** The BBS page was asked for: its list is refreshed once the tab shows. */
class TabSwitchRunnable implements Runnable {

	final IndexActivity activity;

	TabSwitchRunnable(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendPublishBbsUpdate();
	}
}
