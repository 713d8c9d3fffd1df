package com.belvaza.webview.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.lib.webview.WebChromeClientExpert;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * The app's web view: JavaScript and storage on; a page is opened with the user's token and id added to
 * its URL unless noParam; scrolling is reported to the OnScrollListener.
 */
public class WXWebView extends WebView {

	/** Told each time the page scrolls. */
	public interface OnScrollListener {
		void onScroll();
	}

	private OnScrollListener onScrollListener;
	private WebChromeClientExpert webChromeClientExpert;

	public WXWebView(Context context) {
		super(context);
		init();
	}

	public WXWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScroll();
		}
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		super.setWebChromeClient(client);
		webChromeClientExpert = client instanceof WebChromeClientExpert ? (WebChromeClientExpert) client : null;
	}

	public WebChromeClientExpert getWebChromeClientExpert() {
		return webChromeClientExpert;
	}

	/** Opens the page; unless noParam, the logged-in user's token and id go with it. */
	public void loadUrl(String url, boolean noParam) {
		if (!noParam && BeanFactoryHelper.getFactory() != null) {
			LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
			String token = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class).getToken();
			Uri.Builder builder = Uri.parse(url).buildUpon();
			if (token != null && !token.isEmpty()) {
				builder.appendQueryParameter("token", token);
			}
			if (user.getId() != null) {
				builder.appendQueryParameter("userId", String.valueOf(user.getId()));
			}
			url = builder.build().toString();
		}
		loadUrl(url);
	}
}
