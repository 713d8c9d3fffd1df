package com.belvaza.basebusiness.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final LoginAndRegistActivity loginActivity;

	CloseClickListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		loginActivity.hideKeyboard();
		loginActivity.finish();
	}

}
