package com.belvaza.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** The nickname dialog's cancel: the keyboard and the dialog close; the next start asks again. */
class NicknameCancelListener implements View.OnClickListener {

	final IndexActivity activity;
	final EditText nicknameEdit;

	NicknameCancelListener(IndexActivity activity, EditText nicknameEdit) {
		this.activity = activity;
		this.nicknameEdit = nicknameEdit;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
		activity.nicknameDialog.dismiss();
	}
}
