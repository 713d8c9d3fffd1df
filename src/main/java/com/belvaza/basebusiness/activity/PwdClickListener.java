package com.belvaza.basebusiness.activity;

import android.view.View;

class PwdClickListener implements View.OnClickListener {

	final LoginAndRegistActivity loginActivity;

	PwdClickListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		loginActivity.hideKeyboard();
		loginActivity.keyboard.setVisibility(View.VISIBLE);
	}

}
