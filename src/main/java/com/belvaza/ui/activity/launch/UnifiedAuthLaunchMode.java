package com.belvaza.ui.activity.launch;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.activity.SplashActivity;
import com.belvaza.net.HttpRequestSender;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

/** The school portal's launch: its scheme data (JSON with the user's token) logs in by unified authentication. */
class UnifiedAuthLaunchMode implements LaunchMode {

	static final String SCHEME = "unifiedAuth";
	private String data;

	@Override
	public void parseIntent(Intent intent) {
		data = intent.getStringExtra(SplashActivity.ARG_SCHEME_DATA);
	}

	@Override
	public void login(final ResponseCallback<LoginUserResult> callback) {
		new HttpRequestSender().requestAsync(ApiUrls.LOGIN_BY_UNIFIED_AUTH_URL, data, new ResponseCallback<LoginUserResult>() {
			@Override
			public ResponseData<LoginUserResult> createResponseData() {
				return new LoginResponseData();
			}

			@Override
			public void onSuccess(Object result) {
				callback.onResponseSuccess(null, 200, (LoginUserResult) result);
			}

			@Override
			public void onFailure(String message) {
				callback.onResponseFailure(null, 200, null, message, null);
			}

			@Override
			public void onError(Exception e) {
				callback.onResponseFailure(null, 0, null, null, e);
			}
		});
	}
}
