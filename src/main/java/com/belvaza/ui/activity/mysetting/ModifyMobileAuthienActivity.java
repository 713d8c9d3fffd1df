package com.belvaza.ui.activity.mysetting;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.ProfileReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ConfirmDialog;
import com.quanotra.MobileCampus.zzu.R;

/**
 * 更换手机号, first step: a code goes to the bound (old) number; once the user enters it and the server accepts
 * it, the new number is bound in ModifyMobileActivity.
 */
public class ModifyMobileAuthienActivity extends AppBaseActivity implements View.OnClickListener {

	ConfirmDialog authDialog;
	private EditText codeInput;
	private String mobile;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_modify_mobile_authien;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("更换手机号");
		mobile = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getMobile();
		((TextView) getViewById(R.id.tv_old_mobile)).setText("当前绑定的手机号：" + mobile);
		getViewById(R.id.btn_send_old_code).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		requestRemoteText(new ProfileReqData(ApiUrls.SEND_CHANGE_MOBILE_OLD_URL).put("mobile", mobile), this,
				new MobileVerifyCallback(this, mobile));
	}

	/** The code went to the number: asks for it, to go on to binding the new one. */
	void bindNewMobile(String mobile) {
		codeInput = new EditText(this);
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setHint("发送到 " + mobile + " 的验证码");
		authDialog = new ConfirmDialog(this);
		authDialog.setCustomContent(true);
		authDialog.setDialogContent(codeInput);
		authDialog.setNegativeButton("取消", new AuthCancelClickListener(this));
		authDialog.setPositiveButton("下一步", new AuthConfirmClickListener(this));
		authDialog.show();
	}

	void doAuth() {
		requestRemoteText(new ProfileReqData(ProfileReqData.CHECK_CHANGE_MOBILE_OLD_URL)
				.put("authcode", codeInput.getText().toString()), this, new MobileAuthCallback(this));
	}
}
