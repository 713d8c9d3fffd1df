/*
 * Dialog button handler that reports a cancelled wallet payment by sending PAYERROR_BYCANCEL with
 * no data through PayResultSender, bypassing the callback.
 */
package net.drarara.pay.paymethodnew;

import android.content.DialogInterface;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;

class WalletCancelListener implements DialogInterface.OnClickListener {

    final WmxyWalletPay walletPay;

    WalletCancelListener(WmxyWalletPay walletPay) {
        this.walletPay = walletPay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayResultSender.sendResult(walletPay.getContext(), NCPPayResultStatus.PAYERROR_BYCANCEL, null);
    }

}
