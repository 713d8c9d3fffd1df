package com.belvaza.social.auth;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Signs in with a third-party platform through the social SDK and hands back the account. */
public class SocialAuthClient {

	private final Activity activity;
	private final SHARE_MEDIA platform;

	SocialAuthClient(Activity activity, SHARE_MEDIA platform) {
		this.activity = activity;
		this.platform = platform;
	}

	public void authorize(final AuthListener listener) {
		if (platform == null) {
			listener.onFailure("该登录方式不可用");
			return;
		}
		UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA media) {
			}

			@Override
			public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
				SocialUser user = new SocialUser();
				user.setOpenId(data.get("uid"));
				user.setNickname(data.get("name"));
				user.setAvatarUrl(data.get("iconurl"));
				listener.onSuccess(user);
			}

			@Override
			public void onError(SHARE_MEDIA media, int action, Throwable t) {
				listener.onFailure(t.getMessage());
			}

			@Override
			public void onCancel(SHARE_MEDIA media, int action) {
				listener.onCancel();
			}
		});
	}

	/** The outcome of a sign-in. */
	public interface AuthListener {

		void onSuccess(SocialUser user);

		void onFailure(String message);

		void onCancel();
	}
}
