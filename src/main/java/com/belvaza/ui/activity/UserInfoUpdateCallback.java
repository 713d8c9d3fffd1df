package com.belvaza.ui.activity;

import android.content.Intent;

import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.ui.fragment.FragmentMy;

/** The server took the changed nickname and gender: as a submit, and the "me" page shows them. */
class UserInfoUpdateCallback extends UserInfoSubmitCallback {

	UserInfoUpdateCallback(IndexActivity activity, String nickname, String gender) {
		super(activity, nickname, gender);
	}

	@Override
	protected void success(DefaultResResult result) {
		super.success(result);
		activity.sendBroadcast(new Intent(FragmentMy.USER_INFO_CHANGE_ACTION));
	}
}
