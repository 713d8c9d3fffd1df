package com.belvaza.ui.activity.bbs;

/** Scrolls to the reply just made, at the end of the list. */
class ReplyPostedRunnable implements Runnable {
	final BbsNoteDetailActivity activity;

	ReplyPostedRunnable(BbsNoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setSelection(activity.adapter.getCount() - 1);
	}
}
