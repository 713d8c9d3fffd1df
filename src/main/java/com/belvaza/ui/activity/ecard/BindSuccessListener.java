package com.belvaza.ui.activity.ecard;

import android.app.Activity;

import com.belvaza.ecard.dialog.BindSuccessDialog;

/** OK on the bind success dialog: the bind screen closes with RESULT_OK. */
class BindSuccessListener implements BindSuccessDialog.OnConfirmListener {
    final EcardBindActivity activity;

    BindSuccessListener(final EcardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
