package com.belvaza.basebusiness.activity;

import com.belvaza.basebusiness.widget.VerificationCodeWidget;

/** The six digits of the code are in: logs in by phone and code. */
class LoginCodeListener implements VerificationCodeWidget.CodeListener {

	final LoginAndRegistActivity loginActivity;

	LoginCodeListener(LoginAndRegistActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onCodeComplete(String code) {
		if (!LoginAndRegistActivity.isNetworkAvailable(loginActivity)) {
			loginActivity.showNetworkError();
			return;
		}
		String phone = loginActivity.normalizePhone(loginActivity.phoneWidget.getPhone());
		if ("".equals(phone)) {
			loginActivity.showToast("请输入正确的手机号");
			return;
		}
		loginActivity.hideKeyboard();
		loginActivity.showProgress();
		loginActivity.captchaBusiness.loginByCode(phone, code);
	}

}
