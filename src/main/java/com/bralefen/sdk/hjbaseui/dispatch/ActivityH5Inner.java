/*
 * Hosts a WebView page opened by URL, with a top bar title, loading and error views, and an
 * optional right-hand top bar action. start builds the launch intent. onCreate reads the URL and
 * options from the intent or from saved state, configures the WebView, sets cookies and loads the
 * page, or finishes at once if the URL is empty. WebClient switches between the loading, error and
 * web views and sends custom-scheme links to the system. ChromeClient shows JS alerts natively,
 * follows page titles and opens an image picker whose result onActivityResult passes back through
 * the stored callback.
 */
package com.bralefen.sdk.hjbaseui.dispatch;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.views.TopBarView;
import com.bralefen.views.WebViewEx;

import java.util.Locale;

/**
 * 内部webview
 */
public class ActivityH5Inner extends BaseFragmentActivity {
	protected WebViewEx webView;
	protected TopBarView topBar;
	private String defaultTitle;
	/**
	 * When true, Back closes the activity even if the WebView has history to go back to.
	 */
	private boolean backFinish;
	String rightUrl;
	private String rightText;
	private View loadingView;
	private View errorView;
	protected String url;
	String errorDescription;

	/**
	 * A single request code is used by every file-chooser path and matched in onActivityResult.
	 */
	private final int requestCode = 1001;
	/**
	 * These hold the pending callbacks of the single-URI and URI-array chooser APIs; each is set
	 * to null once it has received a value.
	 */
	public ValueCallback<Uri> uploadMessage;
	public ValueCallback<Uri[]> filePathCallback;

	public static void start(Context context, String url, String defaultTitle) {
		start(context, url, defaultTitle, false);
	}

	/**
	 * An empty title is replaced with the app name resource, so default_title is always present in
	 * the intent; this builder sets no right_url or right_text.
	 */
	public static void start(Context context, String url, String defaultTitle, boolean backFinish) {
		Intent intent = new Intent(context, ActivityH5Inner.class);
		intent.putExtra("url", url);
		if (!TextUtils.isEmpty(defaultTitle)) {
			intent.putExtra("default_title", defaultTitle);
		} else {
			intent.putExtra("default_title", context.getString(R.string.hj_ui_app_name));
		}
		intent.putExtra("back_finish", backFinish);
		context.startActivity(intent);
	}

	/**
	 * Clears the whole cookie store first, then adds uid and token cookies only when isAppHost
	 * accepts the page URL; a page on any other host starts with no cookies.
	 */
	protected void syncCookies() {
		CookieSyncManager.createInstance(this).sync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();
		if (isAppHost(url)) {
			cookieManager.setCookie(".liveapp.example/", "uid=" + UserUtils.getUserId());
			cookieManager.setCookie(".liveapp.example/", "token=" + UserUtils.getUserToken());
		}
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Matches the exact domain or any subdomain after lowercasing, so an uppercase subdomain
	 * passes. The leading dot in the suffix test rejects hosts that only end with the same
	 * letters, and a host that merely contains the domain followed by more labels fails both
	 * tests.
	 */
	private static boolean isAppHost(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		return host.equals("liveapp.example") || host.endsWith(".liveapp.example");
	}

	/**
	 * onCreate calls this once, after syncCookies, so the cookies are in place before the request.
	 */
	protected void loadPage(String url) {
		webView.loadUrl(url);
	}

	/**
	 * Called once from onCreate; subclasses can return a different client.
	 */
	protected WebViewClient createWebViewClient() {
		return new WebClient(webView);
	}

	protected class ChromeClient extends WebViewEx.WebChromeClientEx {
		public ChromeClient(WebViewEx view) {
			super(view);
		}

		/**
		 * Shows the message in a non-cancelable native dialog and confirms the JS result at once,
		 * so the page script goes on without waiting for the OK tap.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setTitle("温馨提示").setMessage(message).setPositiveButton("确定", null);
			builder.setCancelable(false);
			builder.setIcon(R.drawable.hj_ui_logo180);
			builder.create().show();
			result.confirm();
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			LogUtils.d("ActivityH5Inner", "onReceivedTitle title=" + title);
			ActivityH5Inner.this.setTitle(title);
			super.onReceivedTitle(view, title);
		}

		/**
		 * Older chooser entry point: it stores the single-URI callback and opens the image picker,
		 * and a failure to start the picker is ignored.
		 */
		@JavascriptInterface
		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			uploadMessage = valueCallback;
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setType("image/*");
			try {
				startActivityForResult(intent, requestCode);
			} catch (Exception e) {}
		}


		@Override
		@JavascriptInterface
		public boolean onShowFileChooser(WebView mWebView,
										 ValueCallback<Uri[]> filePathCallback,
										 WebChromeClient.FileChooserParams fileChooserParams) {
			// An array callback still waiting from an earlier chooser is answered with null first,
			// because WebView expects each callback to get a value before another chooser opens.
			if (ActivityH5Inner.this.filePathCallback != null) {
				ActivityH5Inner.this.filePathCallback.onReceiveValue(null);
			}
			ActivityH5Inner.this.filePathCallback = filePathCallback;
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setType("image/*");
			try {
				startActivityForResult(intent, requestCode);
			} catch (Exception e) {}
			// Returning true tells WebView that this activity handles the chooser and will call
			// the callback itself.
			return true;
		}

		@JavascriptInterface
		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
			uploadMessage = valueCallback;
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setType("image/*");
			try {
				startActivityForResult(intent, requestCode);
			} catch (Exception e) {}
		}

		@Override
		@JavascriptInterface
		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
			uploadMessage = valueCallback;
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setType("image/*");
			try {
				startActivityForResult(intent, requestCode);
			} catch (Exception e) {}
		}
	}

	public class WebClient extends WebViewEx.WebViewClientEx {
		public WebClient(WebViewEx view) {
			super(view);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtils.d("ActivityH5Inner", "onPageStarted url=", url);
			// Each page load starts with the loading view showing and any earlier error view
			// hidden.
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// onReceivedError runs before this and hides the WebView, so the page is shown only if
			// no error came up during this load.
			if (errorView.getVisibility() != View.VISIBLE) {
				webView.setVisibility(View.VISIBLE);
			}
			loadingView.setVisibility(View.GONE);
			String title = view.getTitle();
			if (!TextUtils.isEmpty(title)) {
				if (!title.startsWith("https://") && !title.startsWith("http://")) {
					ActivityH5Inner.this.setTitle(view.getTitle());
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtils.d("ActivityH5Inner", "onReceivedError errorCode=" + errorCode + ", description=" + description);
			errorDescription = failingUrl;
			webView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils.d("ActivityH5Inner", "shouldOverrideUrlLoading url=" + url);
			boolean ret;
			// Custom-scheme links become an ACTION_VIEW intent, and true is returned even when no
			// activity can take them, so the WebView never tries to load such a link itself.
			if (!TextUtils.isEmpty(url) && url.startsWith("liveapp://")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				ret = true;
			} else {
				ret = super.shouldOverrideUrlLoading(view, url);
			}
			return ret;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// With data present, the picked URI goes to whichever callback is pending, the single-URI
		// one first; without data, null is sent so the page's file input is released. The callback
		// that is answered is then cleared.
		if (requestCode == this.requestCode) {
			if (intent != null && intent.getData() != null) {
				Uri result = intent.getData();
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(result);
					uploadMessage = null;
				} else if(filePathCallback != null){
					Uri[] results = new Uri[] {result};
					filePathCallback.onReceiveValue(results);
					filePathCallback = null;
				}
			} else {
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				} else if(filePathCallback != null){
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back moves through the WebView history unless backFinish is set; when the activity does
		// close, it returns RESULT_OK to its caller.
		if (webView.canGoBack() && !backFinish) {
			webView.goBack();
		} else {
			setResult(RESULT_OK);
			super.onBackPressed();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hj_ui_activity_h5_inner);

		try {
			// A new launch reads the intent, while a recreated activity reads the bundle written
			// in onSaveInstanceState; backFinish stays false when the extra is missing.
			if (savedInstanceState == null) {
				url = getIntent().getStringExtra("url");
				if (getIntent().hasExtra("default_title")) {
					defaultTitle = getIntent().getStringExtra("default_title");
				}
				if (getIntent().hasExtra("right_url")) {
					rightUrl = getIntent().getStringExtra("right_url");
				}
				if (getIntent().hasExtra("right_text")) {
					rightText = getIntent().getStringExtra("right_text");
				}
				if (getIntent().hasExtra("back_finish")) {
					backFinish = getIntent().getBooleanExtra("back_finish", true);
				}
			} else {
				url = savedInstanceState.getString("url");
				defaultTitle = savedInstanceState.getString("default_title");
				rightUrl = savedInstanceState.getString("right_url");
				rightText = savedInstanceState.getString("right_text");
				backFinish = savedInstanceState.getBoolean("back_finish");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// topBar must be set before any setTitle call, since both overrides write to it.
		topBar = (TopBarView)findViewById(R.id.actionbar_view_layout);
		if (!TextUtils.isEmpty(defaultTitle)) {
			setTitle(defaultTitle);
		}

		loadingView = findViewById(R.id.activity_webview_loading);
		errorView = findViewById(R.id.activity_webview_error);
		findViewById(R.id.refresh_btn).setOnClickListener(new RefreshClickListener(this));

		// The right-hand action appears only when both its text and its URL are non-empty.
		if (!TextUtils.isEmpty(rightText) && !TextUtils.isEmpty(rightUrl)) {
			topBar.setRightText(rightText);
			topBar.setRightTextColor(Color.WHITE);
			topBar.setRightClickListener(new RightClickListener(this));
		}

		webView = (WebViewEx) findViewById(R.id.user_agreen_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.OFF);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAppCacheEnabled(false);
		settings.setAppCacheMaxSize(1024 * 1024 * 8);
		settings.setDomStorageEnabled(true);
		// removeJavascriptInterface exists only from API 11, hence the version check before
		// removing this platform-added bridge object.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		webView.setWebChromeClient(new ChromeClient(webView));
		webView.setWebViewClient(createWebViewClient());
		webView.setDownloadListener(new DownloadListener2(this));
		webView.setOnLongClickListener(new LongClickListener(this));

		// Without a URL there is nothing to show, so the activity closes before any cookies are
		// set or a page is loaded.
		if (TextUtils.isEmpty(url)) {
			finish();
		} else {
			syncCookies();
			loadPage(url);
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is hidden before it is destroyed, and this happens before super.onDestroy
		// runs.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.destroy();
		}
		super.onDestroy();
	}
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("url", url);
		// Only non-empty optional values are saved; when they are missing, the restore in onCreate
		// reads them back as null.
		if (!TextUtils.isEmpty(rightUrl)) {
			savedInstanceState.putString("right_url", rightUrl);
		}
		if (!TextUtils.isEmpty(rightText)) {
			savedInstanceState.putString("right_text", rightText);
		}
		savedInstanceState.putBoolean("back_finish", backFinish);
	}

	/**
	 * Both setTitle overrides update the top bar and fill defaultTitle only while it is still
	 * empty, so the first title to arrive is the one kept.
	 */
	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		topBar.setText(getString(titleId));
		if (TextUtils.isEmpty(defaultTitle)) {
			defaultTitle = getString(titleId);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		topBar.setText(title);
		if (TextUtils.isEmpty(defaultTitle)) {
			defaultTitle = title.toString();
		}
	}
}
