/*
 * Runnable that moves focus to the login activity's password input and then makes the activity's
 * keyboard view visible.
 */
package com.belvaza.basebusiness.activity;

class LoginFocusRunnable implements Runnable {

	final LoginAndRegistActivity loginActivity;

	LoginFocusRunnable(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void run() {
		loginActivity.pwdInput.requestFocus();
		loginActivity.keyboard.setVisibility(android.view.View.VISIBLE);
	}

}
