/*
 * Shows a payment page in a WebView and reports the outcome to the app as a broadcast. onCreate
 * binds the views in initViews and then configures and loads the page in setupWebView, which needs
 * webView already bound. WapWebViewClient watches navigations for the result URL and calls
 * setPayResult, which broadcasts a code under wapPayResultAction and finishes. The header back
 * icon, the back button and a back key with no page history all report "1".
 */
package net.drarara.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.ResourceUtil;

public class WebViewWapPayActivity extends Activity {

	/**
	 * Receivers must listen for this action and read the result code from the wapPayResultExtra
	 * key.
	 */
	public static String wapPayResultAction="new.drarara.broadcast.action.wappay.result";
	public static String wapPayResultExtra= "new.drarara.broadcast.data.wappay.result";

	final String tag=getClass().getSimpleName();
	protected WebView webView;
	protected WebViewClient webViewClient;
	protected WebChromeClient webChromeClient;
	ProgressBar progressBar;
	private ImageView backButton;
	TextView titleView;
	 /**
     *
     缓存路径
     */
    private String cacheDirName = File.separator+"newcapecpay"+ File.separator+"webcache";

    /**
     * The intent built here always requests POST, so setupWebView sends requestArg as the body.
     * The "get" branch there runs only when an intent sets request_method to "get".
     */
    public static Intent createIntent(Context context,String requestUrl,String requestArg){
		Intent intent=new Intent(context,WebViewWapPayActivity.class);
		intent.putExtra("request_url",requestUrl);
		intent.putExtra("request_method","post");
		intent.putExtra("request_arg",requestArg);
		return intent;
	}

	/**
	 * 对WebView进行设置
	 */
	@SuppressLint("SetJavaScriptEnabled") private void setupWebView() {
		// 该Activity固定竖屏展示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WebSettings webSettings=webView.getSettings();
        webSettings.setAppCacheEnabled(false);//关闭缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);
        final String dir=getFilesDir().getAbsolutePath()+cacheDirName;
        webSettings.setDatabasePath(dir);
        webSettings.setAppCachePath(dir);
        //禁用文件系统
        webSettings.setAllowFileAccess(false);//禁用文件访问
        // These two settings exist only from API 16, so older devices skip them.
        if(Build.VERSION.SDK_INT>=16){
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // 开启 JavaScript 支持
        webSettings.setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        //加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSavePassword(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(true);
        //设置接受cookie
        CookieManager.getInstance().setAcceptCookie(true);
        // 替换WebViewClient
        if (webViewClient == null) {
			webView.setWebViewClient(new WapWebViewClient(this));
        }else{
        	webView.setWebViewClient(webViewClient);
        }
        // Unlike the client above, the default chrome client is stored in webChromeClient before
        // being installed.
        if(webChromeClient==null){
			webChromeClient=new WapChromeClient(this);
		}
		webView.setWebChromeClient(webChromeClient);

		Intent intent=getIntent();
		final String requestUrl=intent.getStringExtra("request_url");
		final String requestMethod=intent.getStringExtra("request_method");
		final String requestArg=intent.getStringExtra("request_arg");
		// A missing or other request_method loads nothing. For POST, requestArg is sent as bytes
		// in the platform default charset.
		if("get".equals(requestMethod)){
			webView.loadUrl(requestUrl);
		}else if("post".equals(requestMethod)){
			webView.postUrl(requestUrl,requestArg.getBytes());
		}
	}

	/**
	 * Turns an intent-scheme URL into an Intent, limits it to BROWSABLE targets and clears any
	 * explicit component so the system resolves the target. The page finishes only when
	 * startActivity succeeds; on any exception it stays open.
	 */
	final void openIntentUrl(String url){
		try {
			Intent intent=Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initListeners() {
		
	}

	/**
	 * Views are found by resource name through ResourceUtil, so the layout must define these ids.
	 * setupWebView relies on webView being set here.
	 */
	protected void initViews() {
		webView = (WebView) findViewById(ResourceUtil.getId(getApplicationContext(),"xq_webview"));
		progressBar=findViewById(ResourceUtil.getId(getApplicationContext(),"xq_webview_progressBar"));
		backButton=(ImageView)findViewById(ResourceUtil.getId(getApplicationContext(),"xq_webview_img_head_back"));
		titleView=findViewById(ResourceUtil.getId(getApplicationContext(),"xq_webview_nav_title"));
		backButton.setOnClickListener(new WapBackClickListener(this));
	}

	/**
	 * setPackage limits the broadcast to receivers in this app. finish follows at once, so every
	 * call both reports a result and closes the page.
	 */
	public void setPayResult(String reslt) {
		LogUtil.d("xq_drarara_pay",tag+",WapPay支付结果回调");
		Intent intent=new Intent();
		intent.putExtra(wapPayResultExtra,reslt);
		intent.setAction(wapPayResultAction);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		finish();
	}



	/**
	 * This replaces the default finish, so a back press leaves the page only after reporting "1".
	 */
	@Override public void onBackPressed() {
		setPayResult("1");
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must run before setContentView, which is why it comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LogUtil.d("xq_drarara_pay",tag+",进入支付WebViewWapPayActivity--->onCreate");
		setContentView(ResourceUtil.getLayoutId(getApplicationContext(),"xq_web_view"));
		initViews();
		setupWebView();
		initListeners();
	}

	
	/**
	 * The back key first walks back through the WebView history. Only when there is no history
	 * does it fall to the default handling, which leads to onBackPressed and result "1".
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
