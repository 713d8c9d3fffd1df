/*
 * Handles the outcome of sending an SMS captcha. Success starts a 90-second resend countdown, and
 * each kind of failure shows its own toast.
 */
package com.belvaza.ui.activity.mysetting;

import com.belvaza.basebusiness.business.SendCaptchaBusiness;

class CaptchaSendListener implements SendCaptchaBusiness.SendCodeListener {
	final ModifyPwdByCaptchaActivity activity;

	CaptchaSendListener(ModifyPwdByCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSendSuccess(int action) {
		activity.showToastMessage("短信已发送，请注意查收。");
		// The button is disabled before the countdown thread starts, so it stays unusable until
		// the countdown handler re-enables it at zero.
		activity.countdownSeconds = 90;
		activity.captchaTimer.setEnabled(false);
		activity.new CountdownThread().start();
	}

	@Override
	public void onError(String message) {
		activity.showToastMessage(message);
	}

	@Override
	public void onNetworkError() {
		activity.showToastMessage("网络连接异常请重试");
	}

	@Override
	public void onServerError() {
		activity.showToastMessage("服务器异常请重试");
	}

}
