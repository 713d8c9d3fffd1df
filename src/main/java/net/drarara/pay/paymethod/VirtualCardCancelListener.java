/*
 * Dialog button handler that ends a virtual-card payment as cancelled. A click reports
 * PAYERROR_BYCANCEL through PayResultSender, using the Context held by the VirtualCardPay it was
 * built with.
 */
package net.drarara.pay.paymethod;

import android.content.DialogInterface;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 虚拟卡支付取消事件监听器
 */
class VirtualCardCancelListener implements DialogInterface.OnClickListener {
    final VirtualCardPay pay;

    VirtualCardCancelListener(VirtualCardPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //错误，支付取消
        PayResultSender.sendResult(pay.mContext, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
    }
}
