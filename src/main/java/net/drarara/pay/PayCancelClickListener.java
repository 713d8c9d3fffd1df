/*
 * Handles the "否" button of the dialog built by ShowDialogRunnable by reporting PAYERROR_BYCANCEL,
 * without opening any page.
 */
package net.drarara.pay;

import android.content.DialogInterface;

import net.drarara.pay.common.NCPPayResultStatus;

class PayCancelClickListener implements DialogInterface.OnClickListener {
    final ShowDialogRunnable parent;

    PayCancelClickListener(ShowDialogRunnable parent) {
        this.parent = parent;
    }

    @Override public void onClick(DialogInterface dialogInterface, int i) {
        PayResultSender.sendResult(parent.activity, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
    }
}
