package com.belvaza.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.ApplicationBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/**
 * The school's CAS login (extra "URL" is the CAS server) in a web view: the ticket that CAS hands to the campus
 * server's service after the user signs in logs the user in (CasLoginCallback reads the answer); a refused
 * ticket or a network error opens the CAS page again.
 */
public class BeiYouLoginActivity extends AppBaseActivity {

	private WebView webView;
	private String service;
	private String loginUrl;

	final Handler errHandler = new Handler(Looper.getMainLooper(), (Message msg) -> {
		if (msg.what == 2) {
			showToast("网络异常，请重试");
			navigatorToAuthorizedPage();
		}
		return true;
	});

	@Override
	protected int setContentViewId() {
		return R.layout.activity_beiyou_login;
	}

	@Override
	protected void onCreate() {
		service = getApplicationPreference().getServiceBaseUrl() + ApiUrls.LOGIN_BY_SCHOOL_CAS_URL;
		loginUrl = getIntent().getStringExtra("URL") + "login?service=" + Uri.encode(service);
		webView = findView(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String ticket = Uri.parse(url).getQueryParameter("ticket");
				if (!url.startsWith(service) || ticket == null) {
					return false;
				}
				JSONObject request = new JSONObject();
				request.put("ticket", ticket);
				request.put("service", service);
				getRemoteAccessor().request(ApiUrls.LOGIN_BY_SCHOOL_CAS_URL, null, request.toJSONString(),
						new CasLoginCallback(BeiYouLoginActivity.this));
				return true;
			}
		});
		navigatorToAuthorizedPage();
	}

	void navigatorToAuthorizedPage() {
		webView.loadUrl(loginUrl);
	}

	void navigatorToIndexPage() {
		startActivity(new Intent(this, IndexActivity.class));
		finish();
	}

	static class CasLoginCallback extends TextTaskCallback<LoginUserResult> {
		final BeiYouLoginActivity activity;

		CasLoginCallback(BeiYouLoginActivity activity) {
			this.activity = activity;
		}

		@Override
		protected ResponseData<LoginUserResult> createResponseData(String text) {
			return new LoginResponseData();
		}

		@Override
		protected void success(LoginUserResult result) {
			// The token is saved before the user info and bean registration so the index page reached
			// next finds a logged-in state.
			this.activity.getApplicationPreference().setToken(result.getToken());
			ApplicationPreference preference = this.activity.getApplicationPreference();
			preference.setUserInfo(result);
			ApplicationBeanFactory beanFactory = (ApplicationBeanFactory)BeanFactoryHelper.getFactory();
			// Registering the result as a bean lets later getBean(LoginUserResult.class) calls anywhere
			// return this user.
			beanFactory.registerBean(LoginUserResult.class, result);
			System.out.println(result);
			this.activity.navigatorToIndexPage();
		}

		@Override
		public void error(RemoteAccessorException exception) {
			super.error(exception);
			Message message = new Message();
			message.what = 2;
			message.obj = exception.getMessage();
			// what = 2 is the code errHandler uses to tell a network error from other messages; the
			// exception text goes in obj.
			this.activity.errHandler.sendMessage(message);
		}

		@Override
		protected void failed(String text) {
			super.failed(text);
			// An empty token marks the session as logged out before the user is sent to authorize again.
			this.activity.getApplicationPreference().setToken("");
			this.activity.navigatorToAuthorizedPage();
		}
	}
}
