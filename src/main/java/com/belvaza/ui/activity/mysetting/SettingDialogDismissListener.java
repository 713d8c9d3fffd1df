/*
 * Click handler that dismisses only the confirm dialog passed in; the settings activity it holds
 * is not used.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.ui.widget.ConfirmDialog;

class SettingDialogDismissListener implements View.OnClickListener {
	final SettingAppActivity activity;
	final ConfirmDialog dialog;

	SettingDialogDismissListener(SettingAppActivity activity,ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
