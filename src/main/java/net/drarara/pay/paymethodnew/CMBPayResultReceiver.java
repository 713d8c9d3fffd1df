/*
 * Listens for the CMB result broadcast, unregisters itself once the matching action arrives, and
 * passes the string code extra to CMBPay's callback; other actions are logged and ignored.
 */
package net.drarara.pay.paymethodnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.drarara.pay.utils.LogUtil;

class CMBPayResultReceiver extends BroadcastReceiver {

    final CMBPay cmbPay;

    CMBPayResultReceiver(CMBPay cmbPay) {
        this.cmbPay = cmbPay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.d(cmbPay.tag, "CMBPayResultBroadcastReceiver,action--->" + action);
        if (CMBPay.cmb_pay_result_action.equals(action)) {
            context.unregisterReceiver(this);
            // A missing extra gives null, which is passed on as it is.
            String code = intent.getStringExtra(CMBPay.cmb_pay_result_data);
            LogUtil.d(cmbPay.tag, "一网通支付结果回调code:" + code);
            cmbPay.notifyCallback(code);
        }
    }
}
