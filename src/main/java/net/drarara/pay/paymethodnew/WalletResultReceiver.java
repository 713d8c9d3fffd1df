/*
 * Receives the wallet payment result from a local broadcast, unregisters from
 * LocalBroadcastManager so only one result is taken, and passes the walletPayResultData extra to
 * the callback.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import net.drarara.pay.utils.LogUtil;

class WalletResultReceiver extends BroadcastReceiver {

    final WmxyWalletPay walletPay;

    WalletResultReceiver(WmxyWalletPay walletPay) {
        this.walletPay = walletPay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        // There is no action check, and a missing extra gives null.
        String data = intent.getStringExtra("walletPayResultData");
        LogUtil.d(WmxyWalletPay.tag4, "钱包支付结果：" + data);
        walletPay.notifyCallback(data);
    }
}
