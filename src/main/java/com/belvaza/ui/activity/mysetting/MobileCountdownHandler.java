/*
 * Updates the resend view on the main thread from the activity's countdown value, but only for
 * messages whose what is 1.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;

import com.quanotra.MobileCampus.zzu.R;

class MobileCountdownHandler extends Handler {
	final ModifyMobileActivity activity;

	MobileCountdownHandler(ModifyMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.countdownView
					.setText(activity.countdownSeconds + "秒");
			// At zero, the resend text overwrites the seconds label, and the view and the
			// canResend flag are enabled again.
			if (activity.countdownSeconds == 0) {
				activity.countdownView.setText(activity
								.getString(R.string.regist_message_resend));
				activity.countdownView.setEnabled(true);
				activity.canResend = true;
			}
		}
	}
}
