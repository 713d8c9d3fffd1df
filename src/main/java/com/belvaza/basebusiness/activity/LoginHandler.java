package com.belvaza.basebusiness.activity;

import android.os.Handler;

/** The login screen's handler on the main thread. */
class LoginHandler extends Handler {

	final LoginAndRegistActivity loginActivity;

	LoginHandler(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

}
