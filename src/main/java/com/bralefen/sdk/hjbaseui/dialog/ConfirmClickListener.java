package com.bralefen.sdk.hjbaseui.dialog;

import android.view.View;

/** The confirm button of a TipDialog: tells the dialog's listener, with the dialog. */
class ConfirmClickListener implements View.OnClickListener {
    final TipDialog dialog;

    ConfirmClickListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm(dialog);
        }
    }
}
