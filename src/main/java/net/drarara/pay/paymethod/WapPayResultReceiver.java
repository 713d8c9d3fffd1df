/*
 * Handles the result broadcast that WebViewWapPayActivity sends after a wap payment page. Codes
 * "2" and "1" both call startPayment with the stored business number. They differ only in the
 * finished flag they first write onto the WapPay: false for "2" and true for "1". Any other code
 * starts no query. After any broadcast with the matching action, the receiver unregisters itself.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.drarara.pay.WebViewWapPayActivity;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

/**
 * Wap支付结果广播接收器
 */
class WapPayResultReceiver extends BroadcastReceiver {
    final WapPay wapPay;

    WapPayResultReceiver(WapPay wapPay) {
        this.wapPay = wapPay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        LogUtil.d(wapPay.logTag, "WapPayResultBroadcastReceiver,action--->" + action);

        boolean wapPayResultBroadcastReceiverFlag = WebViewWapPayActivity.wapPayResultAction.equals(action);

        if (wapPayResultBroadcastReceiverFlag) {
            String code = intent.getStringExtra(WebViewWapPayActivity.wapPayResultExtra);

            LogUtil.d(wapPay.logTag, ",WapPay支付结果回调code:" + code);
            // finished is assigned on the shared WapPay before the call, so the value stays on
            // that instance after the query starts.
            if ("2".equals(code)) {
                String businessNo = AccountStore.getString(context, "xq_drarara_pay_businessno");
                LogUtil.d(wapPay.logTag, ",WapPay查询支付结果BUSINESS_NO:" + businessNo);
                wapPay.finished = false;
                wapPay.startPayment(context, businessNo, wapPay.appId, wapPay.accCode, wapPay.finished);
            } else if ("1".equals(code)) {
                String businessNo = AccountStore.getString(context, "xq_drarara_pay_businessno");
                LogUtil.d(wapPay.logTag, ",WapPay查询支付结果BUSINESS_NO:" + businessNo);
                wapPay.finished = true;
                wapPay.startPayment(context, businessNo, wapPay.appId, wapPay.accCode, wapPay.finished);
            }

            // Unregistration comes after the branches, so it also runs for codes other than "1"
            // and "2", including null.
            LogUtil.d(wapPay.logTag, "WapPayResultBroadcastReceiver,Activity=" + context);
            context.unregisterReceiver(this);
            LogUtil.d(wapPay.logTag, "WapPayResultBroadcastReceiver,---unregisterReceiver----");
        }
    }
}
