/*
 * Confirms stopping the card. It dismisses the dialog first and then calls doStopVirtualCard on
 * the activity.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.DialogInterface;

class StopCardClickListener implements DialogInterface.OnClickListener {

    final com.drarara.mobile.virtualcard.view.VirtualCardActivity activity;

    StopCardClickListener(com.drarara.mobile.virtualcard.view.VirtualCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //执行停用虚拟卡
        activity.doStopVirtualCard();
    }
}
