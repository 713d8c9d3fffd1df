package com.bralefen.sdk.hjbaseui.dialog;

import android.view.View;

/** The cancel button of a TipDialog: tells the dialog's listener, with the dialog. */
class CancelClickListener implements View.OnClickListener {
    final TipDialog dialog;

    CancelClickListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel(dialog);
        }
    }
}
