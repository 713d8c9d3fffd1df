package com.belvaza.ui.activity.bbs;

import android.view.View;
import android.widget.AdapterView;

/** A tap on the list outside a reply closes the reply input. */
class ReplyItemListener implements AdapterView.OnItemClickListener {
	final BbsNoteDetailActivity activity;

	ReplyItemListener(BbsNoteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.resetReplyInput();
	}
}
