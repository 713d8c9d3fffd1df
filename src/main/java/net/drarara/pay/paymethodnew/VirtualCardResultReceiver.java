/*
 * Takes the virtual card payment result from a local broadcast, unregisters itself from
 * LocalBroadcastManager so it fires once, and hands the virtualCardPayResultData extra to the
 * callback.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import net.drarara.pay.utils.LogUtil;

class VirtualCardResultReceiver extends BroadcastReceiver {

    final VirtualCardPay virtualCardPay;

    VirtualCardResultReceiver(VirtualCardPay virtualCardPay) {
        this.virtualCardPay = virtualCardPay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        // There is no action check, so any broadcast delivered here is taken as the result.
        String data = intent.getStringExtra("virtualCardPayResultData");
        LogUtil.d(VirtualCardPay.tag3, "虚拟卡支付结果：" + data);
        virtualCardPay.notifyCallback(data);
    }
}
