/*
 * Click handler that only dismisses its PayDialog. It starts no prepay, opens no other dialog and
 * sends no result, leaving PayNewActivity on its current screen.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.view.PayDialog;

class PayNewDismissListener implements View.OnClickListener {
    final PayNewActivity activity;
    final PayDialog dialog;

    PayNewDismissListener(PayNewActivity paramPayNewActivity, PayDialog paramPayDialog) {
        this.activity = paramPayNewActivity;
        this.dialog = paramPayDialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}
