/*
 * Click handler that only dismisses its PayDialog. It starts no prepay and sends no result, and
 * unlike PayMainDismissClickListener it opens no password dialog.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.view.PayDialog;

class PayMainDismissListener implements View.OnClickListener {
    final PayMainActivity activity;
    final PayDialog dialog;

    PayMainDismissListener(PayMainActivity paramPayMainActivity, PayDialog paramPayDialog) {
        this.activity = paramPayMainActivity;
        this.dialog = paramPayDialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
