package com.belvaza.ui.activity.bbs;

import android.view.View;

import com.belvaza.ui.widget.ConfirmDialog;

/** Closes the delete question. */
class DeleteCancelListener implements View.OnClickListener {
	final BbsNoteDetailActivity activity;
	final ConfirmDialog dialog;

	DeleteCancelListener(BbsNoteDetailActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
