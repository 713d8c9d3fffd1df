/*
 * Resets the login password with a captcha sent to the logged-in user's mobile. onCreate loads the
 * user, asks for an SMS captcha at once, and then builds the views. Submit checks that the captcha
 * is present and that the new password is 6 to 12 characters long, then sends both in a
 * SetPasswordReq. Resending through the timer text is gated by canResend, which CountdownThread
 * clears while it counts countdownSeconds down, posting MSG_COUNTDOWN to captchaHandler once a
 * second. A tap on the eye layout switches the password field between masked and visible, and
 * RESULT_OK from a started activity is passed back to this screen's caller.
 */
package com.belvaza.ui.activity.mysetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.basebusiness.business.SendCaptchaBusiness;
import com.belvaza.hcedoor.R;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.PasswordSendVoiceReqData;
import com.belvaza.setting.model.SetPasswordReq;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.utils.LoginLauncher;

public class ModifyPwdByCaptchaActivity extends AppBaseActivity implements View.OnClickListener {
	private LoginUserResult loginUser;
	private Button submitButton;
	private TextView phoneNumberText;
	/**
	 * Package-private together with canResend and countdownSeconds, so the handler and listener
	 * classes in this package can reach them.
	 */
	TextView captchaTimer;
	private EditText captchaInput;
	/**
	 * Starts false, so a tap on the timer is refused until it is set true, and each countdown tick
	 * sets it false again.
	 */
	boolean canResend;
	private SendCaptchaBusiness captchaBusiness;
	/**
	 * Counts down from 90, once per second, while CountdownThread runs.
	 */
	int countdownSeconds = 90;
	private final static int MSG_COUNTDOWN = 1;
	@SuppressLint("HandlerLeak")
	private Handler captchaHandler = new CaptchaCountdownHandler(this);
	private EditText passwordInput;
	private LinearLayout togglePwdLayout;
	private ImageView togglePwdIcon;
	private boolean passwordVisible;
	private TextView captchaLink;
	private LinearLayout voiceCaptchaLayout;
	private LinearLayout yuyinCaptchaLayout;
	/**
	 * Chooses the resend channel on the timer click: true sends a voice request and false sends an
	 * SMS through requestCaptcha.
	 */
	private boolean useVoice = false;
	private void initViews() {
		submitButton = getViewById(R.id.btnSubmit);
		phoneNumberText = getViewById(com.quanotra.MobileCampus.zzu.R.id.mTextView_PhoneNumber);
		phoneNumberText.setText("验证码已发送到您的手机   " + loginUser.getMobile());

		captchaTimer = getViewById(com.quanotra.MobileCampus.zzu.R.id.tv_captcha_timer);

		captchaInput = getViewById(com.quanotra.MobileCampus.zzu.R.id.et_captcha);

		submitButton.setOnClickListener(this);
		captchaTimer.setOnClickListener(this);
		// Disabled at first, so the timer's click listener does not fire until the view is
		// enabled.
		captchaTimer.setEnabled(false);
		passwordInput = getViewById(com.bralefen.live.R.id.edit_password);
		togglePwdLayout = getViewById(com.quanotra.MobileCampus.zzu.R.id.ll_saw_password);
		togglePwdIcon = getViewById(com.quanotra.MobileCampus.zzu.R.id.btnSawPassword);
		togglePwdLayout.setOnClickListener(this);
		
		captchaLink = (TextView) getViewById(com.quanotra.MobileCampus.zzu.R.id.tv_to_captcha);
		captchaLink.setOnClickListener(this);
		voiceCaptchaLayout = (LinearLayout) getViewById(com.quanotra.MobileCampus.zzu.R.id.llToYuYinCaptcha);
		// At start the entry for voice captcha is shown and the voice-captcha layout is hidden.
		voiceCaptchaLayout.setVisibility(View.VISIBLE);
		yuyinCaptchaLayout = (LinearLayout) getViewById(com.quanotra.MobileCampus.zzu.R.id.llYuYinCaptcha);
		yuyinCaptchaLayout.setVisibility(View.GONE);
	}

	private void resetPassword(String authCode, String newPwd) {
		SetPasswordReq setPasswordReq = new SetPasswordReq();
		setPasswordReq.setAuthcode(authCode);
		setPasswordReq.setNewpwd(newPwd);
		// The server reply is handled asynchronously by CaptchaPwdResetCallback.
		requestRemoteText(setPasswordReq, ModifyPwdByCaptchaActivity.this, new CaptchaPwdResetCallback(this));
	}

	final void logoutAndExit() {

		
		showToastMessage("");
		finishActivity();
		cleanAndExitApp();
		getApplicationPreference().clearLoginData();
		new LoginLauncher(this).launch();

	}

	private void requestCaptcha() {
		// A new business object is made for each send, and its callback is set before sendCaptcha
		// so that the result has a listener.
		captchaBusiness = new SendCaptchaBusiness();
		captchaBusiness.setCallback(new CaptchaSendListener(this));
		captchaBusiness.sendCaptcha(loginUser.getMobile(), 1, "updateDefaultPwd");
	}
	private void requestVoiceCaptcha() {
		PasswordSendVoiceReqData reqData = new PasswordSendVoiceReqData();
		reqData.setMobile(loginUser.getMobile());
		if (reqData != null) {
			requestRemoteText(reqData, ModifyPwdByCaptchaActivity.this, new CaptchaVoiceCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.quanotra.MobileCampus.zzu.R.id.tv_to_captcha:
			// This path sends a voice captcha without checking canResend.
			requestVoiceCaptcha();
			break;
		case R.id.btnSubmit:
			String captchaCode = captchaInput.getText().toString();
			// The checks run in order (captcha present, password present, then password length),
			// and the first one that fails shows a toast and stops the click.
			if (TextUtils.isEmpty(captchaCode)) {
				showToastMessage(com.quanotra.MobileCampus.zzu.R.string.regist_please_input_checkcode);
				return;
			}
			if (StringUtils.isEmpty(passwordInput.getText().toString())) {
				passwordInput.requestFocus();
				showToastMessage("");
				return;
			}

			// Inclusive bounds, as on the other password screen: 6 to 12 characters pass, and 5 or
			// 13 fail.
			if (passwordInput.getText().toString().length() < 6 || passwordInput.getText().toString().length() > 12) {
				passwordInput.requestFocus();
				showToastMessage("密码长度不能小于6或大于12！");
				return;
			}
			resetPassword(captchaCode, passwordInput.getText().toString());
			break;
		case com.quanotra.MobileCampus.zzu.R.id.tv_captcha_timer:
			if (!canResend) {
				showToastMessage("");
				return;
			}
			if(useVoice){
				requestVoiceCaptcha();
			}else{
				requestCaptcha();
			}
			break;
		case com.quanotra.MobileCampus.zzu.R.id.ll_saw_password:
			if (!passwordVisible) {
				// The visible-password variation is added to show plain text, while the else
				// branch drops it to mask the text again, and the icon follows passwordVisible.
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordVisible = true;
				togglePwdIcon.setImageResource(com.quanotra.MobileCampus.zzu.R.drawable.icon_input_see_light);

			} else {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordVisible = false;
				togglePwdIcon.setImageResource(com.quanotra.MobileCampus.zzu.R.drawable.icon_input_see_dark);
			}
			// Puts the caret back at the end of the text after the input type changes, so an
			// 8-character password leaves it at 8.
			Selection.setSelection(passwordInput.getEditableText(), passwordInput.getEditableText().length());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate() {
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

		// loginUser must be set first because requestCaptcha reads the mobile number, and the send
		// begins before the views exist.
		requestCaptcha();
		initViews();
		setTitleMessage("");

	}

	@Override
	protected int setContentViewId() {
		return com.quanotra.MobileCampus.zzu.R.layout.message_modify_loginpwd;
	}

	/**
	 * Each pass clears canResend, decrements the counter and posts one tick, then sleeps for a
	 * second, so from 90 it posts 90 ticks over about 90 seconds and the last one sees 0. An
	 * interrupt only prints the stack trace, and the loop goes on.
	 */
	class CountdownThread extends Thread {

		@Override
		public void run() {
			while (countdownSeconds > 0) {
				canResend = false;
				countdownSeconds--;
				captchaHandler.sendEmptyMessage(MSG_COUNTDOWN);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}
	}

}
