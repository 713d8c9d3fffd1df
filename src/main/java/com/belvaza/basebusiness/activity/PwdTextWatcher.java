package com.belvaza.basebusiness.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Login is enabled once both the phone and the password are given. */
class PwdTextWatcher implements TextWatcher {

	final LoginAndRegistActivity loginActivity;

	PwdTextWatcher(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		loginActivity.loginButton.setEnabled(s.toString().trim().length() > 0
				&& loginActivity.phoneWidget.getPhone().length() > 0);
	}

}
