package com.belvaza.basebusiness.activity;

import android.text.Editable;

import com.belvaza.basebusiness.widget.NumberKeyBoardWidget;

/** The number pad types into the password field. */
class PwdKeyboardListener implements NumberKeyBoardWidget.KeyboardListener {

	final LoginAndRegistActivity loginActivity;

	PwdKeyboardListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onKeyPressed(String digit) {
		loginActivity.pwdInput.append(digit);
	}

	@Override
	public void onDeletePressed() {
		Editable text = loginActivity.pwdInput.getText();
		if (text.length() > 0) {
			text.delete(text.length() - 1, text.length());
		}
	}

}
