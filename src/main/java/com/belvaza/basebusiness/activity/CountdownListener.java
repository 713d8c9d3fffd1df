package com.belvaza.basebusiness.activity;

import com.belvaza.basebusiness.widget.SendValidationCodeWidget;

/** The countdown of a sent SMS code ended: a new code may be sent. */
class CountdownListener implements SendValidationCodeWidget.CountdownFinishListener {

	final LoginAndRegistActivity loginActivity;

	CountdownListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onFinish() {
		loginActivity.codeSendType = 2;
	}

}
