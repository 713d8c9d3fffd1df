/*
 * Positive-button handler of the abandon prompt from ChargeDialog.confirmAbandon. It dismisses the
 * prompt first and then the charge dialog itself.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

import com.belvaza.ui.widget.ConfirmDialog;

class ConfirmAbandonListener implements View.OnClickListener {

	final ChargeDialog dialog;
	final ConfirmDialog messageDialog;
	
	ConfirmAbandonListener(ChargeDialog dialog, ConfirmDialog messageDialog) {
		this.dialog = dialog;
		this.messageDialog = messageDialog;
	}
	
	@Override
	public void onClick(View view) {
		messageDialog.dismiss();
		dialog.dismiss();
	}

}
