/*
 * Opens the e-card binding screen through the activity's context field, then dismisses the dialog
 * this listener was built with.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.view.View;

import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.widget.ConfirmDialog;

class EcardBindClickListener implements View.OnClickListener {
	final SettingAppActivity activity;
	final ConfirmDialog dialog;

	EcardBindClickListener(SettingAppActivity activity,ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, EcardBindActivity.class);
		// The start request comes before the dismiss; if it throws, the dialog stays open.
		activity.context.startActivity(intent);
		dialog.dismiss();
	}
}
