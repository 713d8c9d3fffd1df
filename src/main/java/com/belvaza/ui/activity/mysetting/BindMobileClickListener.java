/*
 * Opens the phone-number input screen in bind mode and then closes the settings choice dialog.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.ui.activity.Register_InputPhoneNumActivity;

class BindMobileClickListener implements View.OnClickListener {
	final SettingAppActivity activity;

	BindMobileClickListener(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(),
				Register_InputPhoneNumActivity.class);
		// The boolean extra marks this launch as binding a mobile; the key must match the one the
		// phone-number screen reads.
		intent.putExtra("BUNDLE_KEY_BIND_MOBILE", true);
		AppUtils.startActivity(activity, intent);
		activity.choiceDialog.dismiss();
	}

}
