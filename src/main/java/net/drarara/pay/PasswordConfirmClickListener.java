/*
 * On the confirm button of the password PayDialog, closes the dialog and hides the soft keyboard
 * tied to passwordEdit. It reads no password and starts no payment; PasswordTextWatcher does that
 * once six characters are typed.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.utils.PasswordHelper;
import net.drarara.pay.view.PasswordEditText;
import net.drarara.pay.view.PayDialog;

class PasswordConfirmClickListener implements View.OnClickListener {
	final PayNewActivity payActivity;
	final PayDialog dialog;
	final PasswordEditText passwordEdit;
	PasswordConfirmClickListener(PayNewActivity payActivity, PayDialog dialog,
			PasswordEditText passwordEdit) {
		this.payActivity = payActivity;
		this.dialog = dialog;
		this.passwordEdit = passwordEdit;
	}

	@Override public void onClick(View v) {
		dialog.dismiss();
		PasswordHelper.hideSoftInput(passwordEdit, payActivity);
	}
}
