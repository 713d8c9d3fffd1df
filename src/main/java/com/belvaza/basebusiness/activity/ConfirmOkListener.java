package com.belvaza.basebusiness.activity;

import android.view.View;

import com.belvaza.ui.activity.Register_SelectSchool1Activity;

/**
 * Style 1 ("注销并关联"): the phone's account gives way and the third-party account is linked to the phone
 * at a chosen school. Style 2 ("注册"): a phone without account registers by code, so the screen turns to
 * code login and sends the code.
 */
class ConfirmOkListener implements View.OnClickListener {

	final LoginAndRegistActivity loginActivity;
	final int style;

	ConfirmOkListener(LoginAndRegistActivity loginActivity, int style) {
		this.loginActivity = loginActivity;
		this.style = style;
	}

	@Override
	public void onClick(View v) {
		loginActivity.confirmDialog.dismiss();
		if (style == 1) {
			Register_SelectSchool1Activity.startForResult(loginActivity, 950);
		} else if (style == 2) {
			if (loginActivity.loginMode == 1) {
				loginActivity.toggleLoginMode();
				loginActivity.titleView.getRightText().setText("帐号密码登录");
			}
			loginActivity.onSendClick();
		}
	}

}
