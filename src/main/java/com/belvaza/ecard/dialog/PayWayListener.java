/*
 * Connects the pay-way list to ChargeDialog: confirming a pay way moves on to the password page,
 * and cancel is ignored.
 */
package com.belvaza.ecard.dialog;

import com.belvaza.ecard.widget.PayWayListWidget;

class PayWayListener implements PayWayListWidget.OnPayWayListener {

	final ChargeDialog dialog;
	
	PayWayListener(ChargeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onConfirm() {
		dialog.showPasswordInput();
	}

	@Override
	public void onCancel() {
		// Do nothing
	}

}
