/*
 * Records the agreement choice made in a dialog. The neutral button sets the ischecked flag on the
 * activity to true and every other button sets it to false; the confirm listener reads this flag
 * later.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.DialogInterface;

class AgreementChoiceClickListener implements DialogInterface.OnClickListener {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    AgreementChoiceClickListener(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            activity.ischecked = true;
        } else {
            activity.ischecked = false;
        }
    }
}
