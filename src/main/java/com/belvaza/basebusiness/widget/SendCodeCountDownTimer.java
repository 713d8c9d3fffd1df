package com.belvaza.basebusiness.widget;

import android.os.CountDownTimer;

/** Counts down until a new code may be sent, then enables sending again and tells the listener. */
class SendCodeCountDownTimer extends CountDownTimer {
	final SendValidationCodeWidget widget;
	final SendValidationCodeWidget.CountdownFinishListener listener;

	SendCodeCountDownTimer(SendValidationCodeWidget widget, long millisInFuture, long countDownInterval,
			SendValidationCodeWidget.CountdownFinishListener listener) {
		super(millisInFuture, countDownInterval);
		this.widget = widget;
		this.listener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		widget.setCountdown(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		widget.codeText.setText("重发验证码");
		widget.setSendEnabled(true);
		if (listener != null) {
			listener.onFinish();
		}
	}
}
