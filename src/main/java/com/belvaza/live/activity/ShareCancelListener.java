/*
 * Closes the share activity when its share dialog is cancelled, so backing out of the dialog
 * leaves no screen behind.
 */
package com.belvaza.live.activity;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnCancelListener {
    final LiveShareActivity activity;

    ShareCancelListener(LiveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
