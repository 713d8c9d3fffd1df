package com.belvaza.basebusiness.activity;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {

	final LoginAndRegistActivity loginActivity;

	ConfirmCancelListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		loginActivity.confirmDialog.dismiss();
	}

}
