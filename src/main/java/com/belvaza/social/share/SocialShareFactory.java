package com.belvaza.social.share;

import android.app.Activity;

/** The names some screens use for {@link SocialShareManager}'s handlers. */
public final class SocialShareFactory {

	private SocialShareFactory() {
	}

	public static SocialShareHandler createWeixinHandler(Activity activity) {
		return SocialShareManager.weixin(activity);
	}

	public static SocialShareHandler createCircleHandler(Activity activity) {
		return SocialShareManager.weixinCircle(activity);
	}

	public static SocialShareHandler createQQHandler(Activity activity) {
		return SocialShareManager.qq(activity);
	}

	public static SocialShareHandler createQzoneHandler(Activity activity) {
		return SocialShareManager.qzone(activity);
	}

	public static SocialShareHandler createSinaWbHandler(Activity activity) {
		return SocialShareManager.sinaWeibo(activity);
	}
}
