package com.belvaza.basebusiness.activity;

import android.view.View;

import com.belvaza.basebusiness.widget.EditPhoneWidget;

/** The phone field: a valid phone may get a code, and with a password log in. */
class LoginPhoneListener implements EditPhoneWidget.PhoneInputListener {

	final LoginAndRegistActivity loginActivity;

	LoginPhoneListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	/** The phone is typed on the system keyboard: the password's number pad goes. */
	@Override
	public void onFocusGained() {
		loginActivity.keyboard.setVisibility(View.GONE);
	}

	@Override
	public void onFocusLost() {
	}

	@Override
	public void onTextChanged(String text) {
		// While the countdown of a sent code runs, sending stays disabled.
		if (loginActivity.codeSendType != 1) {
			loginActivity.sendCodeWidget.setSendEnabled(loginActivity.isValidPhone(text));
		}
		loginActivity.loginButton.setEnabled(text.length() > 0
				&& loginActivity.pwdInput.getText().toString().trim().length() > 0);
	}

	@Override
	public void onClearClicked() {
		onTextChanged("");
	}

}
