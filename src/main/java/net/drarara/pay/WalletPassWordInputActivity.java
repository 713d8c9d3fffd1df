/*
 * Shows a PasswordInputWidget that slides up from below while the root layout fades in. Back,
 * whether from the widget's listener or the system key, plays the reverse animation.
 * AnimationEndListener runs when the fade-out ends. open starts it with the window transition
 * turned off, so only these animations show.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.Calendar;

import net.drarara.pay.lib.R;
import net.drarara.pay.view.PasswordInputWidget;

public class WalletPassWordInputActivity extends Activity {

	public static final String action_password = "action_password";
	public static final String action_password_data = "action_password_data";

	PasswordInputWidget passwordInput;
	/**
	 * Time of the last accepted exit, used to ignore repeated back presses.
	 */
	private long lastClickTime = 0;
	private LinearLayout rootLayout;

	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);


		passwordInput = (PasswordInputWidget) findViewById(R.id.password_input_widget);

		passwordInput.setOnBackListener(new WalletBackClickListener(this));
		passwordInput.setOnInputCompleteListener(new WalletInputListener(this));
		playEnterAnimation();
	}

	final void handleBack() {
		playExitAnimation();
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xq_activity_wallet_input_pwd);
		initViews();
	}

	private void playEnterAnimation() {
		// A from-Y of 1 relative to self starts the widget one full widget height below its
		// resting place.
		TranslateAnimation animation1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		animation1.setDuration(300);
		passwordInput.startAnimation(animation1);

		passwordInput.setVisibility(View.VISIBLE);
		AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
		animation2.setDuration(300);
		rootLayout.startAnimation(animation2);
	}

	final void playExitAnimation() {
		// Presses less than 300 ms apart are ignored; for example, a press at 1000 ms passes and
		// one at 1200 ms is dropped. This matches the animation length, so the exit cannot restart
		// partway.
		if ((Calendar.getInstance().getTimeInMillis() - lastClickTime) < 300) {
			return;
		} else {
			lastClickTime = Calendar.getInstance().getTimeInMillis();
		}
		TranslateAnimation animation1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		animation1.setDuration(300);
		// fillAfter keeps the widget off-screen and the root transparent until the end listener
		// acts.
		animation1.setFillAfter(true);
		passwordInput.startAnimation(animation1);


		AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
		// Only the fade carries the listener, so the end of the fade alone triggers what follows.
		animation2.setAnimationListener(new AnimationEndListener(this));
		animation2.setDuration(300);
		animation2.setFillAfter(true);
		rootLayout.startAnimation(animation2);
	}

	public
	static void open(Activity activity) {
		activity.startActivity(new Intent(activity,WalletPassWordInputActivity.class));
		// Passing 0,0 turns off the window transition, leaving playEnterAnimation as the only
		// visible entry.
		activity.overridePendingTransition(0,0);
	}


}
