package com.belvaza.ui.activity;

import android.view.View;
import android.widget.EditText;

/** The nickname dialog's confirm: the nickname and gender are submitted. */
class NicknameConfirmListener implements View.OnClickListener {

	final IndexActivity activity;
	final EditText nicknameEdit;

	NicknameConfirmListener(IndexActivity activity, EditText nicknameEdit) {
		this.activity = activity;
		this.nicknameEdit = nicknameEdit;
	}

	@Override
	public void onClick(View v) {
		activity.submitUserInfo(nicknameEdit.getText().toString().trim(), 1);
	}
}
