/*
 * Click handler that dismisses the settings screen's choice dialog and does nothing else.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class SettingDismissClickListener implements View.OnClickListener {
	final SettingAppActivity activity;

	SettingDismissClickListener(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.choiceDialog.dismiss();
	}
}
