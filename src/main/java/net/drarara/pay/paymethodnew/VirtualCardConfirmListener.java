/*
 * Dialog button handler that continues a virtual card payment by opening its web view with the
 * order data captured when the listener was created.
 */
package net.drarara.pay.paymethodnew;

import android.content.DialogInterface;

class VirtualCardConfirmListener implements DialogInterface.OnClickListener {

    final VirtualCardPay virtualCardPay;
    final String orderData;

    VirtualCardConfirmListener(VirtualCardPay virtualCardPay, String orderData) {
        this.virtualCardPay = virtualCardPay;
        this.orderData = orderData;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        virtualCardPay.openWebView(orderData);
    }

}
