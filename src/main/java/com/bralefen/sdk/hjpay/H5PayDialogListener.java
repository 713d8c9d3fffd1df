/*
 * Closes the H5 pay screen from its tip dialog: confirm posts a true pay result and cancel posts
 * false, and either way the dialog is dismissed and the activity finished.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbaseui.dialog.TipDialog;

class H5PayDialogListener implements TipDialog.TipDialogListener {

    final H5PayActivity activity;

    H5PayDialogListener(H5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(TipDialog dialog) {
        activity.postPayResult(true);
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onCancel(TipDialog dialog) {
        activity.postPayResult(false);
        dialog.dismiss();
        activity.finish();
    }
}
