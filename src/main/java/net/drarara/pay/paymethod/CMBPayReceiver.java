/*
 * Handles the CMB one-net result broadcast. payCode "2" and "1" both resume the flow through
 * pay.startPayment with the business number from the shared store key. They differ only in the
 * started flag they store and pass. The receiver unregisters itself after either branch runs, or
 * after neither.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

@SuppressWarnings("WeakerAccess")
class CMBPayReceiver extends BroadcastReceiver {
    final CMBPay pay;

    CMBPayReceiver(CMBPay pay) {
        this.pay = pay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.d("xq_drarara_pay", "CMBPayResultBroadcastReceiver,action--->" + action);
        if (CMBPay.ReceiverActionName.equals(action)) {
            String payCode = intent.getStringExtra(CMBPay.ReceiverExtraName);
            LogUtil.d("xq_drarara_pay", pay.tag + ",一网通支付结果回调code:" + payCode);
            // A missing or unknown code, including null, matches neither branch, so nothing is
            // reported for it; the receiver is still unregistered below.
            boolean payOK="2".equals(payCode);
			if (payOK) {
                String bizNo = AccountStore.load(context, "xq_drarara_pay_businessno");
                LogUtil.d("xq_drarara_pay", pay.tag + ",一网通查询支付结果BUSINESS_NO:" + bizNo);
                // The flag is written to the shared CMBPay instance before the call, so the field
                // keeps the same value that startPayment receives.
                pay.started = false;
                pay.startPayment(context,bizNo,pay.appId,pay.accCode,pay.started);
            } else if ("1".equals(payCode)) {
                String bizNo = AccountStore.load(context, "xq_drarara_pay_businessno");
                LogUtil.d("xq_drarara_pay", pay.tag + ",一网通查询支付结果BUSINESS_NO:" + bizNo);
                pay.started = true;
                pay.startPayment(context,bizNo,pay.appId,pay.accCode,pay.started);
            }

            LogUtil.d("xq_drarara_pay", "CMBPayResultBroadcastReceiver,Activity=" + context);
            context.unregisterReceiver(this);
            LogUtil.d("xq_drarara_pay", "CMBPayResultBroadcastReceiver,---unregisterReceiver------------");
        }
    }
}
