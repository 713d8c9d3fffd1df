/*
 * Lets the logged-in user change the login password by entering the old one, a new one and a
 * confirmation, checking them locally before sending the old and new values in a change request
 * whose reply goes to a separate callback object. A captcha link instead opens a confirm dialog
 * that shows the user's mobile number, with its two buttons handled by listener objects given this
 * activity. When a started activity returns RESULT_OK, exitToLogin drops the stored login data and
 * launches the login flow. onCreate must load the login user before any click can read its mobile
 * number.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.GRZL004ReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.utils.LoginLauncher;

/**
 * 修改登陆密码主界面
 */
public class ModifyPwdActivity extends AppBaseActivity implements View.OnClickListener {
	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private Button confirmButton;
	private TextView captchaLink;
	private LoginUserResult loginUser;
	ConfirmDialog confirmDialog;

	private void showConfirmDialog(String mobile) {

		// The dialog is created once and reused, but every call re-applies the title, message and
		// both listeners, so the text always shows the mobile number passed in.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(this);
		}
		confirmDialog.setTitle(getString(R.string.message_dialog_title));
		confirmDialog.setCancelable(true);
		confirmDialog.setMessageEnabled(true);
		// The mobile number is substituted into the format placeholder of the message string
		// resource.
		confirmDialog.setMessage(String.format(getString(R.string.message_login_confirmMessage), mobile));
		confirmDialog.setNegativeButton("", new PwdCloseClickListener(this));
		confirmDialog.setPositiveButton("", new PwdCaptchaClickListener(this));
		confirmDialog.show();
	}

	private void initTitle() {
		setTitleMessage("");
	}

	private void initViews() {
		oldPwdInput = (EditText) getViewById(R.id.etOldPwd);
		newPwdInput = (EditText) getViewById(R.id.etNewPwd);
		confirmPwdInput = (EditText) getViewById(R.id.etNewPwdConfirm);
		// This id comes from a different R class than the other views, and onClick's case label
		// uses the same one, so the two must stay in step.
		confirmButton = (Button) getViewById(com.belvaza.hcedoor.R.id.btnConfirm);
		confirmButton.setOnClickListener(this);

		captchaLink = (TextView) getViewById(R.id.tv_to_captcha);
		captchaLink.setOnClickListener(this);
	}

	/**
	 * Finishes this screen and exits the app's activities first, then clears the saved login data,
	 * and only then starts the login flow.
	 */
	protected void exitToLogin() {

		showToastMessage("");
		finishActivity();
		cleanAndExitApp();
		getApplicationPreference().clearLoginData();
		new LoginLauncher(this).launch();

	}

	protected void requestPasswordChange(String oldPwd, String newPwd) {

		// The request runs asynchronously, and the result is handled by PwdChangeCallback, not by
		// this method.
		requestRemoteText(new GRZL004ReqData(oldPwd, newPwd), getBaseContext(), new PwdChangeCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is ignored, so RESULT_OK from any activity started here ends the
		// session.
		if (resultCode == RESULT_OK) {
			exitToLogin();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_to_captcha:
			showConfirmDialog(loginUser.getMobile());
			break;
		case com.belvaza.hcedoor.R.id.btnConfirm:

			// The old password is only checked for being non-empty, and its real check is left to
			// the server.
			if (StringUtils.isEmpty(oldPwdInput.getText().toString())) {
				oldPwdInput.requestFocus();
				showToastMessage("");
				return;
			}

			// Length bounds are inclusive: 5 characters fails, 6 and 12 pass, and 13 fails.
			if (newPwdInput.getText().toString().length() < 6 || newPwdInput.getText().toString().length() > 12) {
				newPwdInput.requestFocus();
				showToastMessage("密码长度不能小于6或大于12！");
				return;
			}

			// Exact, case-sensitive match between the new and confirm fields.
			if (!newPwdInput.getText().toString().equals(confirmPwdInput.getText().toString())) {
				confirmPwdInput.requestFocus();
				showToastMessage("确认密码与新密码不一致，请确认！");
				return;
			}
			requestPasswordChange(oldPwdInput.getText().toString(), newPwdInput.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate() {
		// Loaded before initViews wires the click handlers, because the captcha-link branch reads
		// the mobile number from it.
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		initViews();
		initTitle();
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_app_modify_loginpwd;
	}

}
