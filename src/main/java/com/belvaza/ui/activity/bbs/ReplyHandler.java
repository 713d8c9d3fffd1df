package com.belvaza.ui.activity.bbs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the screen's delayed steps on the main thread: a message asks to show the keyboard for the reply input. */
class ReplyHandler extends Handler {
	final BbsNoteDetailActivity activity;

	ReplyHandler(BbsNoteDetailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showKeyboard();
	}
}
