package com.belvaza.splashscreen.view;

import android.os.CountDownTimer;

/** The skip button's countdown: it shows the seconds left, then tells the listener the time is up. */
class ButtonCountDownTimer extends CountDownTimer {
	final CountdownButton button;
	final CountdownButton.OnCountdownFinishListener listener;

	ButtonCountDownTimer(CountdownButton button, long millisInFuture, long countDownInterval,
			CountdownButton.OnCountdownFinishListener listener) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.listener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.updateTime(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		if (listener != null) {
			listener.onFinish();
		}
	}
}
