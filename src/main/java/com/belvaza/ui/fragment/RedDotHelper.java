package com.belvaza.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.support.SystemApplication;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * Opens a sub-app of the home grid and marks its red dot read: a web address opens in the web view, a link of
 * another scheme goes to whoever handles it, otherwise the app's own screen is started by its class name.
 */
public class RedDotHelper {

	private static final String PREFS = "red_dot_read";
	private final Context context;

	public RedDotHelper(Context context) {
		this.context = context;
	}

	private static SharedPreferences prefs() {
		return SystemApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isRedDotRead(String redDotId) {
		return TextUtils.isEmpty(redDotId) || prefs().getBoolean(redDotId, false);
	}

	public void onAppClick(SubApp subApp) {
		if (!TextUtils.isEmpty(subApp.getRedDotId())) {
			prefs().edit().putBoolean(subApp.getRedDotId(), true).apply();
		}
		String path = subApp.getPath();
		if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
			WXWebViewActivity.launch(context, subApp.getName(), path);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (!TextUtils.isEmpty(path)) {
			intent.setData(Uri.parse(path));
		} else {
			intent.setClassName(context, subApp.getFullClassName());
		}
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
