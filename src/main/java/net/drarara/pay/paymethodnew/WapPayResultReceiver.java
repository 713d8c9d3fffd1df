/*
 * Waits for the result broadcast from WebViewWapPayActivity, unregisters on the first one whose
 * action matches, and forwards its string extra to WapPay's callback; other actions are only
 * logged.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.drarara.pay.WebViewWapPayActivity;
import net.drarara.pay.utils.LogUtil;

class WapPayResultReceiver extends BroadcastReceiver {

    final WapPay wapPay;

    WapPayResultReceiver(WapPay wapPay) {
        this.wapPay = wapPay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.d(wapPay.tag, "WapPayResultBroadcastReceiver,action--->" + action);
        if (WebViewWapPayActivity.wapPayResultAction.equals(action)) {
            context.unregisterReceiver(this);
            // The extra key comes from WebViewWapPayActivity, so the sender and this receiver
            // share the same constant.
            String code = intent.getStringExtra(WebViewWapPayActivity.wapPayResultExtra);
            LogUtil.d(wapPay.tag, ",WapPay支付结果回调code:" + code);
            wapPay.notifyCallback(code);
        }
    }
}
