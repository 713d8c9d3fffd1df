package com.belvaza.social.auth;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The sign-in of each platform the login screen offers. */
public final class SocialAuthFactory {

	private SocialAuthFactory() {
	}

	public static SocialAuthClient qq(Activity activity) {
		return new SocialAuthClient(activity, SHARE_MEDIA.QQ);
	}

	public static SocialAuthClient sina(Activity activity) {
		return new SocialAuthClient(activity, SHARE_MEDIA.SINA);
	}

	public static SocialAuthClient weixin(Activity activity) {
		return new SocialAuthClient(activity, SHARE_MEDIA.WEIXIN);
	}

	/** Xiaomi has no platform in the social SDK: its sign-in is offered only where XiaomiAuthHelper allows it. */
	public static SocialAuthClient xiaomi(Activity activity) {
		return new SocialAuthClient(activity, null);
	}
}
