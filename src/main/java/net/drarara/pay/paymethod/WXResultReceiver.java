/*
 * Receives the broadcast that carries the WX app's payment result code and turns it into the next
 * step. Code "0" calls startPayment on the owning WXPay to query the business result. "-2" reports
 * a user cancel, and any other code reports WXPAY_PAYERROR_OTHER. The receiver unregisters itself
 * on the first broadcast with the matching action, so one registration handles exactly one result.
 */
package net.drarara.pay.paymethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

/**
 * 微信支付回调广播接收器
 */
public class WXResultReceiver extends BroadcastReceiver {
    final WXPay wxPay;

    WXResultReceiver(WXPay wxPay) {
        this.wxPay = wxPay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        LogUtil.d("xq_drarara_pay", "WXResultBroadcastReceiver,action--->" + action);

        // A broadcast with any other action is ignored and leaves the receiver registered.
        boolean wxPayResultBroadcastReceiverFlag = WXPay.ReceiverActionName.equals(action);
        if (wxPayResultBroadcastReceiverFlag) {
            LogUtil.d("xq_drarara_pay", "WXResultBroadcastReceiver,Activity=" + context);
            // The receiver unregisters before branching, so every outcome, failures included,
            // stops further deliveries to this instance.
            context.unregisterReceiver(this);
            LogUtil.d("xq_drarara_pay", "WXResultBroadcastReceiver,---unregisterReceiver------------");
            String code = intent.getStringExtra(WXPay.ReceiverExtraName);
            // A missing extra gives null, which matches neither literal and falls into the final
            // branch as a generic failure.
            if ("0".equals(code)) {
                //微信返回code=0,说明支付成功，查询业务返回支付结果
                LogUtil.d("xq_drarara_pay", "WXResultBroadcastReceiver,收到微信支付结果广播,微信返回code=0,支付成功");

                // Code "0" only means the WX app reported success. The real result is queried with
                // the business number stored under this AccountStore key, and finished is passed
                // as false.
                String businessNo = AccountStore.getString(context, "xq_drarara_pay_businessno");
                wxPay.startPayment(context, businessNo, wxPay.appId, wxPay.accCode, false);
            } else if ("-2".equals(code)) {
                LogUtil.d("xq_drarara_pay", "WXResultBroadcastReceiver,收到微信支付结果广播,微信返回code=-2,用户取消支付");
                PayResultSender.sendResult(context, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
            } else {
                LogUtil.d("xq_drarara_pay", "WXResultBroadcastReceiver,收到微信支付结果广播,微信返回code=" + code + ",支付失败");
                PayResultSender.sendResult(context, NCPPayResultStatus.WXPAY_PAYERROR_OTHER, null);

            }
        }
    }

}
