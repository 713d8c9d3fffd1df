/*
 * Dialog button handler that reports a cancelled payment. It sends PAYERROR_BYCANCEL with no data
 * through PayResultSender, using the virtual card pay's context rather than its callback.
 */
package net.drarara.pay.paymethodnew;

import android.content.DialogInterface;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;

class VirtualCardCancelListener implements DialogInterface.OnClickListener {

    final VirtualCardPay virtualCardPay;

    VirtualCardCancelListener(VirtualCardPay virtualCardPay) {
        this.virtualCardPay = virtualCardPay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayResultSender.sendResult(virtualCardPay.getContext(), NCPPayResultStatus.PAYERROR_BYCANCEL, null);
    }

}
