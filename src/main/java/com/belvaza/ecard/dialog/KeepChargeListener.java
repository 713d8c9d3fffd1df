/*
 * Negative-button handler of the abandon prompt: it dismisses only the prompt, so ChargeDialog
 * stays on its current page and the charge goes on.
 */
package com.belvaza.ecard.dialog;

import android.view.View;

import com.belvaza.ui.widget.ConfirmDialog;

class KeepChargeListener implements View.OnClickListener {
	final ChargeDialog dialog;
	final ConfirmDialog messageDialog;
	
	KeepChargeListener(ChargeDialog dialog, ConfirmDialog messageDialog) {
		this.dialog = dialog;
		this.messageDialog=messageDialog;
	}
	
	@Override
	public void onClick(View view) {
		messageDialog.dismiss();
	}

}
