package com.belvaza.basebusiness.activity;

import android.view.View;

import com.quanotra.MobileCampus.zzu.R;

/** The password field takes its digits from the screen's number pad, shown while it has the focus. */
class PwdFocusChangeListener implements View.OnFocusChangeListener {

	final LoginAndRegistActivity loginActivity;

	PwdFocusChangeListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		loginActivity.pwdLayout.setBackgroundResource(hasFocus ? R.drawable.basebusiness_shape_verificationcode_line_black
				: R.drawable.basebusiness_shape_verificationcode_line_gray);
		if (hasFocus) {
			loginActivity.hideKeyboard();
			loginActivity.keyboard.setVisibility(View.VISIBLE);
			LoginAndRegistActivity.scrollToView(loginActivity.scrollView, loginActivity.scrollContent);
		} else {
			loginActivity.keyboard.setVisibility(View.GONE);
		}
	}

}
