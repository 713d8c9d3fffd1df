/*
 * Dialog button handler that reports a wallet payment as cancelled. It sends PAYERROR_BYCANCEL via
 * PayResultSender with the Context of the WmxyWalletPay it holds.
 */
package net.drarara.pay.paymethod;

import android.content.DialogInterface;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 钱包支付取消事件监听器
 */
class WmxyWalletLegacyCancelListener implements DialogInterface.OnClickListener {
	final WmxyWalletPay walletPay;

	WmxyWalletLegacyCancelListener(WmxyWalletPay walletPay) {
	    this.walletPay = walletPay;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//错误，支付取消
		PayResultSender.sendResult(walletPay.mContext, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
	}
}
