/*
 * Forwards a tap on the back view to WalletPassWordInputActivity.handleBack.
 */
package net.drarara.pay;

import android.view.View;

class WalletBackClickListener implements View.OnClickListener {
	final WalletPassWordInputActivity activity;

	WalletBackClickListener(WalletPassWordInputActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		activity.handleBack();
	}
}
