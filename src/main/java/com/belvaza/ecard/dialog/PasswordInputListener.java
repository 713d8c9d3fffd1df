package com.belvaza.ecard.dialog;

import com.belvaza.ecard.order.ChargeOrder;
import com.belvaza.ecard.widget.PasswordInputWidget;

/**
 * The password is complete: the charge order goes out with it; once sent the dialog closes, a refused
 * password is cleared for another try.
 */
class PasswordInputListener implements PasswordInputWidget.OnInputListener, ChargeOrder.OnSentListener {

	final ChargeDialog dialog;

	PasswordInputListener(ChargeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onInput(String password) {
		dialog.payWayWidget.getChargeOrder().send(password, this);
	}

	@Override
	public void onSent(boolean sent) {
		if (sent) {
			dialog.dismiss();
		} else {
			dialog.passwordWidget.reset();
		}
	}
}
