package com.belvaza.zzdx.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.zzdx.modle.LoginReqData_Zzdx;
import com.quanotra.MobileCampus.zzu.R;

/** The landing page's login: account and password; open_mode 1 (from the landing page) shows the close button. */
public class LoginActivity_Zzdx extends AppBaseActivity implements View.OnClickListener {

	private EditText userNameInput;
	private EditText passwordInput;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_login_zzdx;
	}

	@Override
	protected void onCreate() {
		TitleView titleView = findView(R.id.tv_titleView);
		titleView.setTitle("登录");
		titleView.getCloseView().setVisibility(getIntent().getIntExtra("open_mode", -1) == 1 ? View.VISIBLE : View.GONE);
		titleView.getCloseView().setOnClickListener(this);
		userNameInput = findView(R.id.et_zzdx_username);
		passwordInput = findView(R.id.et_zzdx_password);
		findView(R.id.btn_zzdx_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btn_zzdx_login) {
			finish();
			return;
		}
		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			showToast("请输入帐号和密码");
			return;
		}
		LoginReqData_Zzdx data = new LoginReqData_Zzdx();
		data.setUserName(userName);
		data.setPassword(password);
		data.setFlag("zzu_11");
		showProgressDialog("正在登录...");
		requestRemoteText(data, this, new TextTaskCallback<LoginUserResult>() {
			@Override
			protected ResponseData<LoginUserResult> createResponseData(String text) {
				return new LoginResponseData();
			}

			@Override
			protected void success(LoginUserResult result) {
				getApplicationPreference().setToken(result.getToken());
				getApplicationPreference().setUserInfo(result);
				getApplicationPreference().setLoginStatus(true);
				BeanFactoryHelper.getFactory().registerBean(LoginUserResult.class, result);
				startActivity(new Intent(LoginActivity_Zzdx.this, IndexActivity.class));
				finish();
			}

			@Override
			protected void failed(String message) {
				showToast(message);
			}

			@Override
			public void error(RemoteAccessorException exception) {
				showToast("网络连接异常请重试");
			}

			@Override
			public void closeUI() {
				closeProgressDialog();
			}
		});
	}
}
