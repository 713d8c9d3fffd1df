package com.belvaza.webview.business.zhaolian;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belvaza.webview.widget.WXWebView;

/**
 * Links of the Zhaolian consumer-credit pages (zhaolian://): they go out to the Zhaolian app, and the page
 * is reloaded when the user comes back from it.
 */
public class ZhaolianHandler {
	static final String SCHEME = "zhaolian";
	static final int REQUEST_ZHAOLIAN = 3301;

	private final Activity activity;
	private final WXWebView webView;

	public ZhaolianHandler(Activity activity, WXWebView webView, String url) {
		this.activity = activity;
		this.webView = webView;
	}

	public boolean shouldOverrideUrlLoading(String url) {
		Uri uri = Uri.parse(url);
		if (!SCHEME.equals(uri.getScheme())) {
			return false;
		}
		try {
			activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), REQUEST_ZHAOLIAN);
		} catch (Exception e) {
			// no app takes the link: the page stays
		}
		return true;
	}

	public void onActivityResult(int requestCode, int resultCode) {
		if (requestCode == REQUEST_ZHAOLIAN) {
			webView.reload();
		}
	}
}
