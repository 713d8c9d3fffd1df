/*
 * OK-button handler of BindSuccessDialog. It calls the confirm listener if one is set and never
 * dismisses the dialog itself.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener {

	final BindSuccessDialog dialog;
	
	OkClickListener(BindSuccessDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onConfirm();
		}
	}

}
