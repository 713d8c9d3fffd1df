/*
 * Runs the Alipay SDK's blocking PayTask.pay on its own thread, then hands the raw result string
 * to pay.handler as message 1, so the result is parsed and reported on the handler's thread.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
class AliPayTask extends Thread {

    final AliPay pay;

    final Context context;
    final String orderInfo;

    AliPayTask(AliPay pay, Context context, String orderInfo) {
        this.pay = pay;
        this.context = context;
        this.orderInfo = orderInfo;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        // The stored context must be an Activity, or this cast throws ClassCastException before
        // any payment starts.
        PayTask alipay = new PayTask((Activity) context);
        String result = alipay.pay(orderInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        pay.handler.sendMessage(msg);
    }
}
