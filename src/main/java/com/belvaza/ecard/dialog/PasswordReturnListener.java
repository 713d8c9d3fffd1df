package com.belvaza.ecard.dialog;

import com.belvaza.ecard.widget.PasswordInputWidget;

/** The password page's back button: back to the pay ways, as the back key goes. */
class PasswordReturnListener implements PasswordInputWidget.OnReturnListener {

	final ChargeDialog dialog;

	PasswordReturnListener(ChargeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReturn() {
		if (dialog.passwordWidget.canGoBack()) {
			dialog.showPreviousPage();
		}
	}
}
