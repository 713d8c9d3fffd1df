/*
 * Loads the URL from the CMBPay.NCPPayIntentExtraCMBURL extra in a JavaScript-enabled WebView.
 * onCreate sets the layout, then looks up the views, then configures and loads the WebView; this
 * order is required because initWebSettings uses webView. Subclasses can set webViewClient or
 * webChromeClient first; otherwise CmbWebViewClient and ProgressChromeClient are used. onPayResult
 * broadcasts the order number and closes the page.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import net.drarara.pay.paymethod.CMBPay;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.ResourceUtil;

public class WebViewActivity extends Activity {

	private ImageView backButton;

	protected WebView webView;

	protected WebViewClient webViewClient;

	protected WebChromeClient webChromeClient;

	ProgressBar progressBar;

	final String className = getClass().getSimpleName();

	TextView titleView;

	/**
	 * Appended to the app's private files directory to form the WebView database and app-cache
	 * path.
	 */
	private String webCacheDir = File.separator + "newcapecpay"+File.separator+"webcache";

	private void initWebSettings() {


		// Configuration.ORIENTATION_PORTRAIT has the same numeric value as the portrait
		// screen-orientation constant, so this locks the page to portrait.
		setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
		WebSettings webSettings = webView.getSettings();
		webSettings.setAppCacheEnabled(false);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);


		String app_cache_path = getFilesDir().getAbsolutePath() + webCacheDir;
		webSettings.setDatabasePath(app_cache_path);
		webSettings.setAppCachePath(app_cache_path);
		// Turns off file access. The two file-URL setters exist only from API 16, hence the
		// version check.
		webSettings.setAllowFileAccess(false);

		if(Build.VERSION.SDK_INT >=16){
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}

		webSettings.setJavaScriptEnabled(true);

		// Software rendering for the WebView.
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// With setSupportZoom(true) later winning over false, the page supports zoom but shows no
		// built-in zoom controls.
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSaveFormData(true);
		// 设置webview支持加载图片的模式
		webSettings.setLoadsImagesAutomatically(true);

		webSettings.setSavePassword(false);
		// 设置webview的缩放密度
		webSettings.setDefaultZoom(ZoomDensity.MEDIUM);
		// 设置webveiw支持缩放
		webSettings.setSupportZoom(true);
		// 允许cookie
		CookieManager.getInstance().setAcceptCookie(true);

		// The default client is not stored in webViewClient. The default chrome client is stored,
		// so a later read sees it.
		if (webViewClient == null) {
			webView.setWebViewClient(new CmbWebViewClient(this));
		} else
			webView.setWebViewClient(webViewClient);

		if (webChromeClient == null)
			webChromeClient = new ProgressChromeClient(this);
		webView.setWebChromeClient(webChromeClient);

		String url = getIntent().getStringExtra(
				CMBPay.NCPPayIntentExtraCMBURL);

		webView.loadUrl(url);

	}

	/**
	 * 自定义设置
	 */
	private void initCustom() {

	}

	/**
	 * 初始化页面
	 */
	protected void initViews() {

		// View ids are looked up by name through ResourceUtil. This must run after setContentView,
		// or every lookup returns null.
		webView = (WebView) findViewById(ResourceUtil
				.getViewId(getApplicationContext(), "xq_webview"));

		progressBar = (ProgressBar) findViewById(ResourceUtil
				.getViewId(getApplicationContext(),
						"xq_webview_progressBar"));

		backButton = (ImageView) findViewById(ResourceUtil
				.getViewId(getApplicationContext(),
						"xq_webview_img_head_back"));

		titleView = (TextView) findViewById(ResourceUtil
				.getViewId(getApplicationContext(),
						"xq_webview_nav_title"));

		backButton.setOnClickListener(new WebViewBackClickListener(this));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the WebView history first; the activity handles back only when there
		// is no page to return to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends the order number by broadcast for the CMBPay receiver, then closes this page.
	 */
	public void onPayResult(String orderNumber) {
		LogUtil.d("xq_drarara_pay", className + ",一网支付结果回调");
		//通过广播发送一网支付结果
		Intent receiverIntent = new Intent();
		receiverIntent.putExtra(CMBPay.ReceiverExtraName, orderNumber);
		receiverIntent.setAction(CMBPay.ReceiverActionName);
		sendBroadcast(receiverIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LogUtil.d("xq_drarara_pay", className + ",进入支付webViewActivity--->onCreate");
		setContentView(ResourceUtil.getLayoutId(
				getApplicationContext(), "xq_web_view"));

		initViews();
		initWebSettings();
		initCustom();
	}
}
