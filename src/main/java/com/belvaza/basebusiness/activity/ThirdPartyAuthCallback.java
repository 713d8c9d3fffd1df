package com.belvaza.basebusiness.activity;

import com.belvaza.social.auth.SocialAuthClient;
import com.belvaza.social.auth.SocialUser;

/** A third-party sign-in: its account logs in; a later registration goes through it (request 950). */
class ThirdPartyAuthCallback implements SocialAuthClient.AuthListener {

	final LoginAndRegistActivity loginActivity;
	final String type;

	ThirdPartyAuthCallback(LoginAndRegistActivity loginActivity, String type) {
		this.loginActivity = loginActivity;
		this.type = type;
	}

	@Override
	public void onSuccess(SocialUser user) {
		loginActivity.thirdPartyUser = user;
		loginActivity.registerMode = 2;
		loginActivity.captchaBusiness.loginByThirdParty(user.getOpenId(), user.getNickname(), user.getAvatarUrl(), type);
	}

	@Override
	public void onFailure(String message) {
		loginActivity.dismissProgress();
		loginActivity.showToast(message);
	}

	@Override
	public void onCancel() {
		loginActivity.dismissProgress();
		loginActivity.showToast("登录已取消");
	}

}
