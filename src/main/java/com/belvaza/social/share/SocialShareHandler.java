package com.belvaza.social.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Shares to one platform by handing the title, text and link to the platform's app; when that app is not
 * installed the share fails with a message that says so.
 */
public class SocialShareHandler {

	private final Activity activity;
	private final String packageName;
	private final String appName;

	SocialShareHandler(Activity activity, String packageName, String appName) {
		this.activity = activity;
		this.packageName = packageName;
		this.appName = appName;
	}

	public void share(SocialShareBean bean, OnShareListener listener) {
		if (activity.getPackageManager().getLaunchIntentForPackage(packageName) == null) {
			listener.onFailure("请先安装" + appName + "客户端");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(packageName);
		intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, bean.getTitle() + "\n" + bean.getContent() + "\n" + bean.getUrl());
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			listener.onFailure(appName + "不支持分享");
			return;
		}
		listener.onSuccess();
	}
}
