/*
 * Callback for saving a new nickname. On success it shows the server's message, returns the
 * nickname to the caller under the itemInfo key with RESULT_OK, and finishes.
 */
package com.belvaza.ui.activity.mysetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;

class NickNameSaveCallback extends TextTaskCallback {
	final ModifyNickNameActivity activity;
	final String nickName;

	NickNameSaveCallback(ModifyNickNameActivity activity, String nickName) {
		this.activity = activity;
		this.nickName = nickName;
	}

	protected void onSaveSuccess(DefaultResResult result) {
		activity.showToastMessage(result.getMessage_());
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		// The value sent back is the nickname captured at construction, not one read again from
		// the input, and the caller must read it under the itemInfo key.
		bundle.putString("itemInfo", nickName);
		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String response) {
		return new DefaultResponseData();
	}

	@Override
	protected void success(Object result) {
		onSaveSuccess((DefaultResResult) result);
	}
}
