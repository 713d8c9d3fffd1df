package com.belvaza.ui.activity.bbs;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's send key sends the reply. */
class ReplyEditorActionListener implements TextView.OnEditorActionListener {
	final BbsNoteDetailActivity activity;

	ReplyEditorActionListener(BbsNoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.onSendClick();
		return true;
	}
}
