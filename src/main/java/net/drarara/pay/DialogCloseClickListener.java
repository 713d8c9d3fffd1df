/*
 * On the close button, dismisses the PayDialog, clears the static isContinue flag and starts the
 * payment with startPay(false).
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.view.PayDialog;

class DialogCloseClickListener implements View.OnClickListener {
	final PayNoViewActivity activity;
	final PayDialog dialog;
	DialogCloseClickListener(PayNoViewActivity activity, PayDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override public void onClick(View v) {
		dialog.dismiss();
		// isContinue is static, so this value is shared by every PayNoViewActivity instance.
		PayNoViewActivity.isContinue = false;
		activity.startPay(false);
	}
}
