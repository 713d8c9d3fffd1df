package com.belvaza.jdkpl;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.belvaza.support.SystemApplication;
import com.belvaza.webview.activity.WXWebViewActivity;

/** A JD (Kepler) link of the app: its page ({"url": ...}) opens in the app's web view. */
public final class JdkplHelper {

	private JdkplHelper() {
	}

	public static void handle(String js) {
		String url = JSON.parseObject(js).getString("url");
		SystemApplication app = SystemApplication.getInstance();
		app.startActivity(new Intent(app, WXWebViewActivity.class).putExtra(WXWebViewActivity.WEB_PATH_KEY, url)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
