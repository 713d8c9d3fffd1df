package net.drarara.pay.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.drarara.pay.utils.ResourceUtil;

/**
 * 钱包、虚拟卡和绑定账户的H5页面。页面以 window.drararaPay.finishWithResult(json) 交回结果：
 * 以RESULT_OK和"data"返回给打开它的页面（钱包支付请求码4，虚拟卡支付请求码5）。
 */
public class WebViewActivity extends Activity {
	WebView webView;
	ProgressBar progressBar;
	TextView titleView;

	public static Intent createIntent(Context context, String title, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		return intent;
	}

	public static void open(Activity activity, String title, String url) {
		activity.startActivity(createIntent(activity, title, url));
	}

	public static void open(Activity activity, String title, String url, int requestCode) {
		activity.startActivityForResult(createIntent(activity, title, url), requestCode);
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(this, "xq_web_view"));
		webView = (WebView) findViewById(ResourceUtil.getViewId(this, "xq_webview"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getViewId(this, "xq_webview_progressBar"));
		titleView = (TextView) findViewById(ResourceUtil.getViewId(this, "xq_webview_nav_title"));
		titleView.setText(getIntent().getStringExtra("title"));
		findViewById(ResourceUtil.getViewId(this, "xq_webview_img_head_back")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.addJavascriptInterface(this, "drararaPay");
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/** 页面交回支付结果JSON，如 {"code":"SUCCESS","orderNo":"..."}；只收与打开的页面同源的页面交回的结果 */
	@JavascriptInterface
	public void finishWithResult(final String data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Uri shown = Uri.parse(String.valueOf(webView.getUrl()));
				Uri opened = Uri.parse(String.valueOf(getIntent().getStringExtra("url")));
				if (!TextUtils.equals(shown.getScheme() + "://" + shown.getAuthority(), opened.getScheme() + "://" + opened.getAuthority())) {
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("data", data));
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
