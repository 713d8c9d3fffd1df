/*
 * Hides the settings screen's hint and tip layouts whenever any message arrives, whatever its what
 * value or payload.
 */
package com.belvaza.ui.activity.mysetting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SettingAppHideViewsHandler extends Handler {
	final SettingAppActivity activity;

	SettingAppHideViewsHandler(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hintLayout.setVisibility(View.GONE);
		activity.tipLayout.setVisibility(View.GONE);
	}

}
