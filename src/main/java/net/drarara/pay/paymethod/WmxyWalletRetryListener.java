/*
 * Dialog button handler that retries a wallet payment. It passes the payParams captured at
 * construction back to the wallet's openPayUrl.
 */
package net.drarara.pay.paymethod;

import android.content.DialogInterface;

/**
 * 钱包支付对话框按钮监听器
 */
class WmxyWalletRetryListener implements DialogInterface.OnClickListener {
    final String payParams;
    final WmxyWalletPay walletPay;

    WmxyWalletRetryListener(WmxyWalletPay walletPay, String payParams) {
        this.walletPay = walletPay;
        this.payParams = payParams;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        walletPay.openPayUrl(payParams);
    }
}
