package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

/** The server took the new user's nickname and gender: the signed-in user keeps them and the dialog closes. */
class UserInfoSubmitCallback extends TextTaskCallback<DefaultResResult> {

	final IndexActivity activity;
	final String nickname;
	final String gender;

	UserInfoSubmitCallback(IndexActivity activity, String nickname, String gender) {
		this.activity = activity;
		this.nickname = nickname;
		this.gender = gender;
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String text) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(DefaultResResult result) {
		activity.loginUser.setNickname(nickname);
		activity.loginUser.setSex(gender);
		activity.loginUser.setCheckNickname(true);
		activity.appPreference.setUserInfo(activity.loginUser);
		activity.nicknameDialog.dismiss();
		activity.showToastMessage("资料已保存");
	}

	@Override
	protected void failed(String message) {
		activity.showToastMessage(message);
	}
}
