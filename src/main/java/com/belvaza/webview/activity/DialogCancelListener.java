/*
 * Handles the negative button of the save-image dialog. It does nothing itself, so the choice only
 * dismisses the dialog.
 */
package com.belvaza.webview.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener longClickListener;

    DialogCancelListener(ImageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
