/*
 * Handles the "否" button of the dialog built by PayMainSignDialogTask. It reports
 * PAYERROR_BYCANCEL with no extra data through PayResultSender, which also finishes the parent
 * task's activity.
 */
package net.drarara.pay;

import android.content.DialogInterface;

import net.drarara.pay.common.NCPPayResultStatus;

class PayMainBindNoListener implements DialogInterface.OnClickListener {
    final PayMainSignDialogTask parent;

    PayMainBindNoListener(PayMainSignDialogTask paramPayMainSignDialogTask) {
        this.parent = paramPayMainSignDialogTask;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        PayResultSender.sendResult(parent.activity, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
    }
}
