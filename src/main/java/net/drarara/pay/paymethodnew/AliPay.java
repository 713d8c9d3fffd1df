/*
 * Payment method that runs the payment on a new AliPayThread, handing it this instance and the raw
 * params. It also holds a Handler bound to the main Looper.
 */
package net.drarara.pay.paymethodnew;

import android.os.Handler;
import android.os.Looper;

import net.drarara.pay.utils.LogUtil;

/**
 * 支付宝支付
 */
public class AliPay extends BasePayMethod {

    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Prefixes each double quote with a backslash. For example, a"b becomes a\"b, and other
     * characters are unchanged.
     */
    final String escapeQuotes(String value) {
        return value.replace("\"", "\\\"");
    }

    @Override
    public void sendResult(String params) {
        LogUtil.d(this.tag, "发起支付宝参数--->" + params);
        LogUtil.d(this.tag, "发起支付宝参数1--->" + params);
        AliPayThread thread = new AliPayThread(this, params);
        thread.start();
    }
}
