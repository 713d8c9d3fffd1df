package com.belvaza.basebusiness.activity;

import android.view.View;

/** The phone is typed on the system keyboard: the number pad gives way to it. */
class PhoneInputClickListener implements View.OnClickListener {

	final LoginAndRegistActivity loginActivity;

	PhoneInputClickListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		loginActivity.keyboard.setVisibility(View.GONE);
		loginActivity.toggleSoftInput();
	}

}
