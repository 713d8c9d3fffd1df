package com.belvaza.webview.business;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.belvaza.webview.widget.WXWebView;

/**
 * The app's own links in a web page: a campus:// link opens the screen it names (the app's scheme
 * handling) instead of loading in the page. The page is told when it comes back to the front and when it
 * closes, through its onResume() and onClose() functions if it has them.
 */
public class WebBusiness {
	public static final String APP_SCHEME = "campus";

	private final Activity activity;
	private final WXWebView webView;

	public WebBusiness(Activity activity, WXWebView webView, String url) {
		this.activity = activity;
		this.webView = webView;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if (APP_SCHEME.equals(uri.getScheme())) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName()));
			return true;
		}
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			webView.reload();
		}
	}

	public void onResume() {
		webView.loadUrl("javascript:window.onResume&&window.onResume()");
	}

	public void onClose() {
		webView.loadUrl("javascript:window.onClose&&window.onClose()");
	}
}
