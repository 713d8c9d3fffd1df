/*
 * Dismisses the dialog whose button was clicked and does nothing else. The activity reference it
 * holds is never read in onClick.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    DismissClickListener(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
