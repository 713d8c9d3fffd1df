package com.belvaza.basebusiness.activity;

import android.view.View;

class NetworkDialogCancelListener implements View.OnClickListener {

	final LoginAndRegistActivity loginActivity;

	NetworkDialogCancelListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		loginActivity.confirmDialog.dismiss();
	}

}
