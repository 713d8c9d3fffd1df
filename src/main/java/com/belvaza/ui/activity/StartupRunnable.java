package com.belvaza.ui.activity;

/**
 * The main screen's work after its first frame: the location service when permitted, the unread numbers'
 * observer, the ad policy, the nickname dialog for a user who has not set one, and the tab the start asked for.
 */
class StartupRunnable implements Runnable {

	final IndexActivity activity;

	StartupRunnable(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.requestPermissions();
		activity.registerNoReadObserver();
		activity.requestXunFeiPolicy();
		if (!activity.isNicknameChecked()) {
			activity.showNicknameDialog();
		}
		activity.handleIntentExtras(activity.getIntent());
	}
}
