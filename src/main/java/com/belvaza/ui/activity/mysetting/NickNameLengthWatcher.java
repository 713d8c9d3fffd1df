/*
 * Keeps the nickname input at or below maxLength characters. After each change it deletes the
 * excess text just before the cursor and warns the user with a toast.
 */
package com.belvaza.ui.activity.mysetting;

import android.text.Editable;
import android.text.TextWatcher;

class NickNameLengthWatcher implements TextWatcher {
	final ModifyNickNameActivity activity;
	final int maxLength;

	NickNameLengthWatcher(ModifyNickNameActivity activity, int maxLength) {
		this.activity = activity;
		this.maxLength = maxLength;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Example: with maxLength 10, 12 characters and the cursor at 12, dif is 2 and positions
		// 10 to 12 are deleted. The deletion fires this method again, but dif is then 0, so it
		// stops.
		int dif = activity.nickNameInput.getText().toString().length() - maxLength;
		if (dif > 0) {
			// 光标的位置
			int selectionStartPos = activity.nickNameInput.getSelectionStart();
			// 删除多出来的字符
			activity.nickNameInput.getText().delete(selectionStartPos - dif, selectionStartPos);
			activity.showToastMessage("不要超过" + maxLength + "个字符哟");
		}
	}
}
