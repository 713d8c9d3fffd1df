/*
 * Updates the captcha resend button on the main thread from the activity's countdown value, but
 * only for messages whose what is 1.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;

import com.quanotra.MobileCampus.zzu.R;

class CaptchaCountdownHandler extends Handler {
	final ModifyPwdByCaptchaActivity activity;

	CaptchaCountdownHandler(ModifyPwdByCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.captchaTimer
					.setText(activity.countdownSeconds + "秒");
			// At zero, the resend text replaces the seconds label written above, and the button
			// and the canResend flag are turned back on.
			if (activity.countdownSeconds == 0) {
				activity.captchaTimer.setText(activity
								.getString(R.string.regist_message_resend));
				activity.captchaTimer.setEnabled(true);
				activity.canResend = true;
			}
		}
	}
}
