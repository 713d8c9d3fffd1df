package com.belvaza.ui.activity.bbs;

import android.view.View;

/** A tap on the emoji panel keeps the keyboard down while a face is picked. */
class EmojiPanelClickListener implements View.OnClickListener {
	final BbsNoteDetailActivity activity;

	EmojiPanelClickListener(BbsNoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
	}
}
