/*
 * Dismisses the PayDialog first and only then calls onPayDialogDismissed, so PayNewActivity is
 * told after the dialog is already gone.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.view.PayDialog;

	class DismissPayClickListener implements View.OnClickListener {
		final PayNewActivity payActivity;
		final PayDialog dialog;
		DismissPayClickListener(PayNewActivity payActivity, PayDialog dialog) {
			this.payActivity = payActivity;
			this.dialog = dialog;
		}

		@Override public void onClick(View v) {
			dialog.dismiss();
			payActivity.onPayDialogDismissed();
		}
	}
