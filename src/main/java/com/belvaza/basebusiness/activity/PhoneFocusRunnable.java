package com.belvaza.basebusiness.activity;

/** Focuses the remembered phone with the cursor at its end. */
class PhoneFocusRunnable implements Runnable {

	final LoginAndRegistActivity loginActivity;
	final String phone;

	PhoneFocusRunnable(LoginAndRegistActivity loginActivity, String phone) {
		this.loginActivity = loginActivity;
		this.phone = phone;
	}

	@Override
	public void run() {
		loginActivity.phoneWidget.getPhoneInput().requestFocus();
		loginActivity.phoneWidget.getPhoneInput().setSelection(loginActivity.phoneWidget.getPhoneInput().length());
	}

}
