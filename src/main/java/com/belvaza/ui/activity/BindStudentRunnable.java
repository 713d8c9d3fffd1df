package com.belvaza.ui.activity;

/** Binding was asked for: the user is sent to student or card binding as the profile needs. */
class BindStudentRunnable implements Runnable {

	final IndexActivity activity;

	BindStudentRunnable(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkPerfectInfo(true);
	}
}
