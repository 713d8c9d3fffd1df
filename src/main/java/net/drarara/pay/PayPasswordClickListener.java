/*
 * Click handler tied to a password field on PayMainActivity. It dismisses its PayDialog and hides
 * the soft keyboard bound to that field, without starting any payment or sending a result.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.utils.PasswordHelper;
import net.drarara.pay.view.PasswordEditText;
import net.drarara.pay.view.PayDialog;

class PayPasswordClickListener implements View.OnClickListener {
	final PayMainActivity activity;
	final PayDialog dialog;
	final PasswordEditText passwordEditText;

	PayPasswordClickListener(PayMainActivity paramPayMainActivity, PayDialog paramPayDialog,
			PasswordEditText paramPasswordEditText) {
		this.activity = paramPayMainActivity;
		this.dialog = paramPayDialog;
		this.passwordEditText = paramPasswordEditText;
	}

	public void onClick(View paramView) {
		this.dialog.dismiss();
		PasswordHelper.hideKeyboard(this.passwordEditText, this.activity);
	}
}
