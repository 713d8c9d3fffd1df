/*
 * Closes the dialog field of the activity. That field must be non-null when the view is clicked,
 * or dismiss throws a NullPointerException.
 */
package com.drarara.mobile.virtualcard.view;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    DialogCloseClickListener(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
