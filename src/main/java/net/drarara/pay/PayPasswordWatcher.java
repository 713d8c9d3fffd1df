/*
 * Watches the password field in a PayMainActivity dialog. When the text reaches the required
 * length, it hides the keyboard, stores the text in activity.password and swaps the dialog for the
 * loading dialog. It then calls startPrepay(true), so the password is stored before prepay starts.
 */
package net.drarara.pay;

import android.text.Editable;
import android.text.TextWatcher;

import net.drarara.pay.utils.PasswordHelper;
import net.drarara.pay.view.PasswordEditText;
import net.drarara.pay.view.PayDialog;

class PayPasswordWatcher implements TextWatcher {
	final PayMainActivity activity;
	final PasswordEditText passwordEditText;
	final PayDialog dialog;

	PayPasswordWatcher(PayMainActivity paramPayMainActivity, PasswordEditText paramPasswordEditText,
			PayDialog paramPayDialog) {
		this.activity = paramPayMainActivity;
		this.passwordEditText = paramPasswordEditText;
		this.dialog = paramPayDialog;
	}

	public void afterTextChanged(Editable paramEditable) {
	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
		// a complete 6-digit password starts the payment
		if (paramCharSequence.length() == 6) {
			PasswordHelper.hideKeyboard(this.passwordEditText, this.activity);
			// The text is read back from the field rather than from paramCharSequence; both carry
			// the same content at this point.
			this.activity.password = this.passwordEditText.getText().toString();
			this.dialog.dismiss();
			// loadingDialog is used without a null check, so it must exist before the user can
			// type.
			this.activity.loadingDialog.show();
			this.activity.startPrepay(true);
		}
	}
}
