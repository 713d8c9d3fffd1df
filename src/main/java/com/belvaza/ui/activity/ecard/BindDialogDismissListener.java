package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.content.DialogInterface;

import com.belvaza.ecard.dialog.BindSuccessDialog;

/** The bind success dialog closed another way (back): the card is bound all the same, so the screen closes too. */
class BindDialogDismissListener implements DialogInterface.OnDismissListener {
    final EcardBindActivity activity;
    final BindSuccessDialog dialog;

    BindDialogDismissListener(final EcardBindActivity activity, final BindSuccessDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(final DialogInterface d) {
        if (!activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
