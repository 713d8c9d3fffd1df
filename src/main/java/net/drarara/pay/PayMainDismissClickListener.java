/*
 * Closes the given PayDialog and then opens the bank-card password dialog on PayMainActivity, so
 * the dialog is replaced by the password prompt rather than simply dismissed.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.view.PayDialog;

class PayMainDismissClickListener implements View.OnClickListener {
    final PayMainActivity activity;
    final PayDialog dialog;

    PayMainDismissClickListener(PayMainActivity paramPayMainActivity, PayDialog paramPayDialog) {
        this.activity = paramPayMainActivity;
        this.dialog = paramPayDialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
        this.activity.showBankPayPasswordDialog();
    }
}
