package com.belvaza.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.ProfileReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/**
 * The phone number screen; with BUNDLE_KEY_BIND_MOBILE (the settings' way in) it binds a phone to the logged-in
 * account: a code by SMS to the number, then the number and code.
 */
public class Register_InputPhoneNumActivity extends AppBaseActivity implements View.OnClickListener {

	static final String BIND_MOBILE_URL = "cam_iface40/bindMobile.action";
	private EditText phoneInput;
	private EditText codeInput;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_register_input_phone;
	}

	@Override
	protected void onCreate() {
		setTitleMessage(getIntent().getBooleanExtra("BUNDLE_KEY_BIND_MOBILE", false) ? "绑定手机号" : "输入手机号");
		phoneInput = getViewById(R.id.et_phone);
		codeInput = getViewById(R.id.et_captcha);
		getViewById(R.id.tv_captcha_timer).setOnClickListener(this);
		getViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String phone = phoneInput.getText().toString().trim();
		if (v.getId() == R.id.tv_captcha_timer) {
			requestRemoteText(new ProfileReqData(ApiUrls.SEND_BIND_MOBILE_URL).put("mobile", phone), this, new Callback() {
				@Override
				protected void success(DefaultResResult result) {
					showToastMessage("短信已发送，请注意查收。");
				}
			});
		} else {
			requestRemoteText(new ProfileReqData(BIND_MOBILE_URL).put("mobile", phone).put("authcode", codeInput.getText().toString()),
					this, new Callback() {
						@Override
						protected void success(DefaultResResult result) {
							LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
							user.setMobile(phone);
							user.setBindMobile(true);
							showToastMessage("手机号绑定成功");
							finish();
						}
					});
		}
	}

	private abstract static class Callback extends TextTaskCallback<DefaultResResult> {
		@Override
		protected ResponseData<DefaultResResult> createResponseData(String text) {
			return new DefaultResponseData();
		}
	}
}
