package com.belvaza.basebusiness.activity;

import com.belvaza.basebusiness.dialog.VerifyPhoneDialog;

/** The user confirmed the phone: the code is sent to it. */
class VerifyDialogListener implements VerifyPhoneDialog.OnConfirmListener {

	final LoginAndRegistActivity loginActivity;
	final VerifyPhoneDialog dialog;

	VerifyDialogListener(LoginAndRegistActivity loginActivity, VerifyPhoneDialog dialog) {
		this.loginActivity = loginActivity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		loginActivity.onSendClick();
	}

}
