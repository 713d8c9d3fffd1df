package com.belvaza.social.share;

import android.app.Activity;

/** The share handler of each platform: WeChat and its Moments, QQ and Qzone, Sina Weibo. */
public final class SocialShareManager {

	private static final String WEIXIN = "com.tencent.mm";
	private static final String QQ = "com.tencent.mobileqq";
	private static final String SINA = "com.sina.weibo";

	private SocialShareManager() {
	}

	public static SocialShareHandler weixin(Activity activity) {
		return new SocialShareHandler(activity, WEIXIN, "微信");
	}

	public static SocialShareHandler weixinCircle(Activity activity) {
		return new SocialShareHandler(activity, WEIXIN, "微信");
	}

	public static SocialShareHandler qq(Activity activity) {
		return new SocialShareHandler(activity, QQ, "QQ");
	}

	public static SocialShareHandler qzone(Activity activity) {
		return new SocialShareHandler(activity, QQ, "QQ");
	}

	public static SocialShareHandler sinaWeibo(Activity activity) {
		return new SocialShareHandler(activity, SINA, "新浪微博");
	}
}
