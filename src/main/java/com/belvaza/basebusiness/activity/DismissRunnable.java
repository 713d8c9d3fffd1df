package com.belvaza.basebusiness.activity;

class DismissRunnable implements Runnable {

	final LoginAndRegistActivity loginActivity;

	DismissRunnable(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void run() {
		loginActivity.dismissProgress();
	}

}
