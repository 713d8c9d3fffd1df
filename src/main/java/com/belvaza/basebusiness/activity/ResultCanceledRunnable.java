package com.belvaza.basebusiness.activity;

/** The school choice was left: no registration runs, so the progress goes and the keyboard with it. */
class ResultCanceledRunnable implements Runnable {

	final LoginAndRegistActivity loginActivity;

	ResultCanceledRunnable(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void run() {
		loginActivity.dismissProgress();
		loginActivity.hideKeyboard();
	}

}
