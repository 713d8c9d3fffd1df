package com.belvaza.ui.activity.mysetting;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.ProfileReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/**
 * 更换手机号, second step: a code by SMS (90 s until it may be sent again) or by voice to the new number, then
 * the number is bound and the user logs in again with it.
 */
public class ModifyMobileActivity extends AppBaseActivity implements View.OnClickListener {

	TextView countdownView;
	int countdownSeconds = 90;
	boolean canResend = true;
	@SuppressLint("HandlerLeak")
	private final Handler countdownHandler = new MobileCountdownHandler(this);
	private EditText mobileInput;
	private EditText codeInput;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_modify_mobile;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("绑定新手机号");
		mobileInput = getViewById(R.id.et_new_mobile);
		codeInput = getViewById(R.id.et_captcha);
		countdownView = getViewById(R.id.tv_captcha_timer);
		countdownView.setOnClickListener(this);
		getViewById(R.id.tv_to_captcha).setOnClickListener(this);
		getViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String mobile = mobileInput.getText().toString().trim();
		if (mobile.length() != 11) {
			showToastMessage("请输入正确的手机号");
			return;
		}
		switch (v.getId()) {
		case R.id.tv_captcha_timer:
			if (canResend) {
				requestRemoteText(new ProfileReqData(ApiUrls.SEND_CHANGE_MOBILE_NEW_URL).put("mobile", mobile), this,
						new SendVerifyCodeCallback(this));
			}
			break;
		case R.id.tv_to_captcha:
			requestRemoteText(new ProfileReqData(ApiUrls.SEND_CHANGE_MOBILE_NEW_VOICE_URL).put("mobile", mobile), this,
					new VoiceCodeCallback(this));
			break;
		case R.id.btnSubmit:
			requestRemoteText(new ProfileReqData(ProfileReqData.CHANGE_MOBILE_URL).put("mobile", mobile)
					.put("authcode", codeInput.getText().toString()), this, new ModifyMobileCallback(this, mobile));
			break;
		default:
			break;
		}
	}

	void saveMobile(String mobile) {
		BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).setMobile(mobile);
		getApplicationPreference().setLoginName(mobile);
	}

	class CountdownThread extends Thread {
		@Override
		public void run() {
			while (countdownSeconds > 0) {
				canResend = false;
				countdownSeconds--;
				countdownHandler.sendEmptyMessage(1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
