/*
 * Moves from the password change screen to the captcha-based reset screen, started for a result
 * with request code 1, then cancels the confirm dialog.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;

class PwdCaptchaClickListener implements View.OnClickListener {
	final ModifyPwdActivity activity;

	PwdCaptchaClickListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), ModifyPwdByCaptchaActivity.class);
		activity.startActivityForResult(intent, 1);
		activity.confirmDialog.cancel();
	}
}
