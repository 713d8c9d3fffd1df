/*
 * Click handler that dismisses the settings screen's shared confirm dialog and takes no other
 * action.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	final SettingAppActivity activity;

	CancelDialogClickListener(SettingAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}

}
