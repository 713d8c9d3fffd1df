package com.belvaza.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

/**
 * The school's CAS login (extra "URL" is the CAS server) in a web view: the ticket that CAS hands to the campus
 * server's service after the user signs in logs the user in (BeiYouLoginActivity$2 reads the answer); a refused
 * ticket or a network error opens the CAS page again.
 */
public class BeiYouLoginActivity extends AppBaseActivity {

	private WebView webView;
	private String service;
	private String loginUrl;

	// A lambda, not an anonymous class: the name BeiYouLoginActivity$2 belongs to the login callback.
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
						new BeiYouLoginActivity$2(BeiYouLoginActivity.this));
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
}
