package com.belvaza.basebusiness.activity;

import android.view.View;

/** The title's right text switches between password and code login, and names the other mode. */
class ToggleModeClickListener implements View.OnClickListener {

	final LoginAndRegistActivity loginActivity;

	ToggleModeClickListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		loginActivity.toggleLoginMode();
		loginActivity.titleView.getRightText().setText(loginActivity.loginMode == 1 ? "验证码登录" : "帐号密码登录");
	}

}
