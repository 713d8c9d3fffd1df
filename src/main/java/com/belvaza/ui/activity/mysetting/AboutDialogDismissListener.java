/*
 * Click handler that only dismisses the confirm dialog it was built with; the activity it holds is
 * not used here.
 */
package com.belvaza.ui.activity.mysetting;

import android.view.View;

import com.belvaza.ui.widget.ConfirmDialog;

class AboutDialogDismissListener implements View.OnClickListener {
	final AboutAppActivity activity;
	final ConfirmDialog dialog;

	AboutDialogDismissListener(AboutAppActivity activity,ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
