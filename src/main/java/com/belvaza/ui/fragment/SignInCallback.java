package com.belvaza.ui.fragment;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.basebusiness.dialog.SignInDialog;
import com.belvaza.rest.entities.BaseResponseData;
import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.ui.widget.ToastUtils2;

/** Today's sign-in went through: the page says so, the dialog shows the points, the others hear of it. */
class SignInCallback extends TextTaskCallback<SignDataResult> {

	final FragmentMy fragment;

	SignInCallback(FragmentMy fragment) {
		this.fragment = fragment;
	}

	@Override
	protected ResponseData<SignDataResult> createResponseData(String text) {
		return new BaseResponseData<SignDataResult>() {
			@Override
			protected SignDataResult readData(JSONObject json) {
				return json.getObject("data", SignDataResult.class);
			}
		};
	}

	@Override
	protected void success(SignDataResult result) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.signInText.setText("已签到");
		new SignInDialog(fragment.getActivity()).setSignData(result);
		fragment.sendSignDataBroadcast(result);
		fragment.requestRemoteInfo();
	}

	@Override
	protected void failed(String message) {
		ToastUtils2.show(fragment.getContext(), message);
	}
}
