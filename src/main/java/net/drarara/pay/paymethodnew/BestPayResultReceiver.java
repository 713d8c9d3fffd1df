/*
 * Waits for the Best Pay result broadcast, unregisters itself on the first matching one, and
 * forwards the integer result code to BestPay as a string.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.drarara.pay.utils.LogUtil;

class BestPayResultReceiver extends BroadcastReceiver {

    final BestPay bestPay;

    BestPayResultReceiver(BestPay bestPay) {
        this.bestPay = bestPay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.d(bestPay.tag, "BestPayResultBroadcastReceiver,action--->" + action);
        if (BestPay.best_pay_result_action.equals(action)) {
            LogUtil.d(bestPay.tag, "BestPayResultBroadcastReceiver,Activity=" + context);
            // Because it unregisters before delivering, only the first result broadcast reaches
            // the callback; broadcasts with other actions leave the receiver registered.
            context.unregisterReceiver(this);
            LogUtil.d(bestPay.tag, "BestPayResultBroadcastReceiver,---unregisterReceiver------------");
            // A missing extra yields -999, which is passed on as "-999".
            int code = intent.getIntExtra(BestPay.best_pay_result_data, -999);
            LogUtil.d(bestPay.tag, "翼支付结果回调code:" + code);
            bestPay.notifyCallback(String.valueOf(code));
        }
    }
}
