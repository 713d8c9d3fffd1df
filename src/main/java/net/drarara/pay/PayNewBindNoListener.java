/*
 * Handles the "否" button of PayNewSignDialogTask's dialog by reporting PAYERROR_BYCANCEL with no
 * extra data through PayResultSender, which sets the result and finishes PayNewActivity.
 */
package net.drarara.pay;

import android.content.DialogInterface;

import net.drarara.pay.common.NCPPayResultStatus;

class PayNewBindNoListener implements DialogInterface.OnClickListener {
    final PayNewSignDialogTask parent;

    PayNewBindNoListener(PayNewSignDialogTask paramPayMainSignDialogTask) {
        this.parent = paramPayMainSignDialogTask;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        PayResultSender.sendResult(parent.activity, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
    }
}
