package com.belvaza.ui.fragment;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.rest.entities.my.My002Result;

/** The "me" page's numbers came: they show, and sign-in opens unless the user signed in today. */
class InfoCallback extends TextTaskCallback<My002Result> {

	final FragmentMy fragment;

	InfoCallback(FragmentMy fragment) {
		this.fragment = fragment;
	}

	@Override
	protected ResponseData<My002Result> createResponseData(String text) {
		return new BaseResponseData<My002Result>() {
			@Override
			protected My002Result readData(JSONObject json) {
				return json.getObject("data", My002Result.class);
			}
		};
	}

	@Override
	protected void success(My002Result result) {
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		fragment.notesNumText.setText(String.valueOf(result.getBbsCount()));
		fragment.notesLikeNumText.setText(String.valueOf(result.getLikeCount()));
		fragment.creditsText.setText(String.valueOf(result.getScore()));
		fragment.shapeText.setText(result.getShape());
		fragment.signInText.setText(result.isSigned() ? "已签到" : "签到");
		fragment.signInLayout.setEnabled(true);
		fragment.creditsView.setEnabled(true);
	}
}
