/*
 * Receives the virtual card result as a local broadcast and parses its JSON payload. Codes
 * "CANCEL" and "BALANCE_NOT_ENOUGH" map to their result statuses. Any other code resumes the flow
 * through pay.startPayment, using the business number from the shared store key.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

@SuppressWarnings("WeakerAccess")
class VirtualCardPayReceiver extends BroadcastReceiver {
    final VirtualCardPay pay;

    VirtualCardPayReceiver(VirtualCardPay pay) {
        this.pay = pay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregisters from pay.mContext's LocalBroadcastManager before anything else and checks no
        // action, so only the first broadcast delivered is handled.
        LocalBroadcastManager.getInstance(pay.mContext).unregisterReceiver(this);

        String resultStr = intent.getStringExtra("virtualCardPayResultData");
        LogUtil.d(VirtualCardPay.tag, "虚拟卡支付结果：" + resultStr);
        // Expects "virtualCardPayResultData" to hold JSON object text with a "code" field.
        JSONObject jsonObject = JSONObject.parseObject(resultStr);
        String code = jsonObject.getString("code");
        String orderNo = jsonObject.getString("orderNo");
        if ("CANCEL".equals(code))
            PayResultSender.sendResult(pay.mContext, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
        else if ("BALANCE_NOT_ENOUGH".equals(code)) {
            PayResultSender.sendResult(pay.mContext, NCPPayResultStatus.BALANCE_NOT_ENOUGH, "", null);
        } else {
            // A missing code is null and matches neither name, so it also ends here. The business
            // number is read with the delivering context, while startPayment gets pay.mContext.
            String bizNo = AccountStore.load(context, "xq_drarara_pay_businessno");
            pay.startPayment(pay.mContext, bizNo, pay.appId, pay.accCode, false);
        }
    }
}
