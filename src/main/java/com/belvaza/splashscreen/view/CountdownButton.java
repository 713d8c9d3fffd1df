/*
 * A clickable layout that shows either a countdown in seconds or a text label, and passes taps to
 * an OnSkipListener through SkipClickListener. initViews binds the two text views and installs the
 * click listener, so updateTime and showText need it to have run first.
 */
package com.belvaza.splashscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.ui.widget.AbsLinearLayout;

public class CountdownButton extends AbsLinearLayout {

	private TextView timeText;
	private TextView unitText;

	public CountdownButton(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.countdown_button;
	}

	public CountdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void updateTime(long timeInMillis) {
		// Integer division truncates: 2500 ms shows "2" and 999 ms shows "0".
		timeText.setText(timeInMillis / 1000 + "");
	}

	/**
	 * 跳过
	 * 
	 */
	public interface OnSkipListener {
		public void onSkip();
	}

	public interface OnCountdownFinishListener {
		public void onFinish();
	}

	OnSkipListener loader;

	public void setSkipListener(OnSkipListener loader) {
		this.loader = loader;
	}
	
	public void startCountdown(final OnCountdownFinishListener countdownFinishListener){
		setVisibility(View.VISIBLE);
		// Passes a total of 3000 ms, a step of 1000 ms and the finish listener to the timer.
		new ButtonCountDownTimer(this, 3000, 1000,countdownFinishListener).start();
	}
	
	public void showText(String text){
		timeText.setText(text);
		unitText.setVisibility(View.GONE);
	}

	@Override
	protected void initViews() {
		timeText = (TextView) findView(com.belvaza.zbar.R.id.tv_time);
		unitText = (TextView) findView(R.id.tv_s);
		setOnClickListener(new SkipClickListener(this));
	}

}
