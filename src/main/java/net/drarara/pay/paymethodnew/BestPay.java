/*
 * Payment method that registers a BestPayResultReceiver and then hands the params to the bestpay
 * PaymentTask. The action and extra names are copied from the older paymethod.BestPay, so both
 * flows use the same broadcast contract.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;
import android.content.IntentFilter;

import com.bestpay.app.PaymentTask;

import net.drarara.pay.utils.LogUtil;

/**
 * 翼支付支付
 */
public class BestPay extends BasePayMethod {
    public static String best_pay_result_action = net.drarara.pay.paymethod.BestPay.ReceiverActionName;
    public static String best_pay_result_data = net.drarara.pay.paymethod.BestPay.ReceiverExtraName;

    @Override
    public void sendResult(String params) {
        //支付
        LogUtil.d(this.tag, "翼支付支付参数--->" + params);
        BestPayResultReceiver receiver = new BestPayResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(best_pay_result_action);
        // The receiver is registered before pay() is called, so it is already listening when a
        // result can be broadcast.
        this.context.registerReceiver(receiver, filter);
        LogUtil.d(this.tag, "注册翼支付结果广播");

        // The cast requires this.context to be an Activity; any other Context type throws
        // ClassCastException.
        PaymentTask paymentTask = new PaymentTask((Activity) this.context);
        paymentTask.pay(params);
    }
}
