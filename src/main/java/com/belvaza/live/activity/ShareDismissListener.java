/*
 * When the share dialog is dismissed, shows the progress bar that onCreate hid; the activity then
 * stays open until a share result finishes it.
 */
package com.belvaza.live.activity;

import android.content.DialogInterface;
import android.view.View;

class ShareDismissListener implements DialogInterface.OnDismissListener {
    final LiveShareActivity activity;

    ShareDismissListener(LiveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
