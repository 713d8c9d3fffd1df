/*
 * Handles the two buttons of a payment TipDialog: cancel only closes the dialog, while confirm
 * closes it and finishes the payment activity.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbaseui.dialog.TipDialog;

class PaymentDialogListener implements TipDialog.TipDialogListener {

    private final PaymentBaseActivity activity;

    PaymentDialogListener(PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(TipDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(TipDialog dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
