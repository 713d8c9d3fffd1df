/*
 * Dialog button handler that goes ahead with the wallet payment by opening its web view for the
 * order data stored when the listener was created.
 */
package net.drarara.pay.paymethodnew;

import android.content.DialogInterface;

class WalletConfirmListener implements DialogInterface.OnClickListener {

    final WmxyWalletPay walletPay;
    final String orderData;

    WalletConfirmListener(WmxyWalletPay walletPay, String orderData) {
        this.walletPay = walletPay;
        this.orderData = orderData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        walletPay.openWebView(orderData);
    }

}
