/*
 * Consumes the Enter key in the nickname field by reporting it as handled. Other editor actions,
 * and actions that come with no key event, are left to default handling.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.KeyEvent;
import android.widget.TextView;

class NickNameEditorActionListener implements TextView.OnEditorActionListener {
	final ModifyNickNameActivity activity;

	NickNameEditorActionListener(ModifyNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 回车键
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		return false;
	}

}
