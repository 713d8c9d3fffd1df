package com.belvaza.webview.business;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.web.api.CallbackParameter;
import com.belvaza.webview.widget.WXWebView;

/**
 * What a web page and the screen showing it share over the page's life: the page drives the title bar
 * through the "NCPNavBar" JavaScript object (showMenu, setNavBarStyle), and a native screen's result
 * (CallbackParameter, broadcast as "js_callback") is handed to the page's jsCallback(result).
 */
public class ProviderContract {
	public static final String JS_CALLBACK_ACTION = "js_callback";

	private final Activity activity;
	private final WXWebView webView;
	private final TitleBarCallback titleBar;
	private final BroadcastReceiver callbackReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String data = intent.getStringExtra(CallbackParameter.EXTRA_DATA);
			if (data != null) {
				webView.loadUrl("javascript:window.jsCallback&&window.jsCallback(" + JSONObject.parseObject(data).toJSONString() + ")");
			}
		}
	};
	private boolean registered;

	public ProviderContract(Activity activity, WXWebView webView, TitleBarCallback titleBar) {
		this.activity = activity;
		this.webView = webView;
		this.titleBar = titleBar;
		webView.addJavascriptInterface(new NavBar(), "NCPNavBar");
		IntentFilter filter = new IntentFilter(JS_CALLBACK_ACTION);
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(callbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(callbackReceiver, filter);
		}
		registered = true;
	}

	/** A new page starts without the menu of the last one. */
	public void onPageStarted() {
		titleBar.setShowMenu(false);
		titleBar.getMenuLayout().setVisibility(android.view.View.GONE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onFinish() {
		onDestroy();
	}

	public void onDestroy() {
		if (registered) {
			registered = false;
			activity.unregisterReceiver(callbackReceiver);
		}
	}

	/** The title bar calls a page may make; they run on the main thread. */
	class NavBar {
		@JavascriptInterface
		public void showMenu(final boolean show) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					titleBar.setShowMenu(show);
					titleBar.getMenuLayout().setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
				}
			});
		}

		@JavascriptInterface
		public void setNavBarStyle(final String color, final String style) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						titleBar.setNavBarStyle(Color.parseColor(color), style);
					} catch (RuntimeException e) {
						// a color that Color can't read (short, unknown or missing) leaves the bar as it is
					}
				}
			});
		}
	}
}
