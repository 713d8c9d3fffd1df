/*
 * Handles the CCB pay result broadcasts. "action_ccb_pay_result" with a non-empty
 * "arg_ccb_pay_data" payload resumes the flow through pay.startPayment, using the business number
 * from the shared store key. An empty payload or a "sdk_cancel_finish_action" broadcast is
 * reported as PAYERROR_BYCANCEL.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

@SuppressWarnings("WeakerAccess")
class CCBDragonPayReceiver extends BroadcastReceiver {
    final CCBDragonPay pay;

    CCBDragonPayReceiver(CCBDragonPay pay) {
        this.pay = pay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregisters before looking at the action, so the first broadcast delivered ends the
        // registration even when its action matches neither branch.
        context.unregisterReceiver(this);
        if ("action_ccb_pay_result".equals(intent.getAction())) {
            final String result = intent.getStringExtra("arg_ccb_pay_data");
            LogUtil.d(pay.tag, "收到龙支付结果：" + result);
            // Null and "" are treated alike, as a cancel.
            if (TextUtils.isEmpty(result)) {
                PayResultSender.sendResult(context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
            } else {
                String bizNo = AccountStore.load(context, "xq_drarara_pay_businessno");
                pay.startPayment(context, bizNo, pay.appId, pay.accCode,true);
            }
        }else if ("sdk_cancel_finish_action".equals(intent.getAction())) {
            LogUtil.d(pay.tag, "收到龙支付取消支付通知");
            // The "sdkremind" text is only logged; the outcome is a cancel whatever it holds.
            final String result = intent.getStringExtra("sdkremind");
            LogUtil.d(pay.tag, "收到龙支付结果：" + result);
            LogUtil.d(pay.tag, "取消支付，返回空字符串");
            PayResultSender.sendResult(context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
        }
    }
}
