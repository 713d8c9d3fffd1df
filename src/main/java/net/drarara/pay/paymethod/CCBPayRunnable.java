/*
 * Starts the CCB payment for a merchant parameter string. An empty string is reported by posting a
 * CCBReminderRunnable to pay.handler. Otherwise CcbNetPay opens the payment app or a browser page
 * and uses the given progress dialog.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;

import com.ccb.ccbnetpay.CcbNetPay;
import com.ccb.ccbnetpay.dialog.CCBProgressDialog;

import net.drarara.pay.utils.LogUtil;

@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
class CCBPayRunnable implements Runnable {
    final CCBDragonPay pay;
    final String paramStr;
    final CCBProgressDialog dialog;
    final Context context;

    CCBPayRunnable(CCBDragonPay pay, String paramStr, Context context, CCBProgressDialog dialog) {
        this.pay = pay;
        this.paramStr = paramStr;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        LogUtil.d(pay.tag, "获得商户参数串：" + paramStr);
        // Null and "" are treated alike. The reminder is posted rather than run here, so it runs
        // on pay.handler's thread, which has the Looper a Toast needs.
        if (paramStr == null || "".equals(paramStr)) {
            // 同步提示参数为空
            pay.handler.post(new CCBReminderRunnable(this));
        } else {
            LogUtil.d(pay.tag, "调起建行支付界面");
            // The context must be an Activity, or this cast throws ClassCastException.
            CcbNetPay ccbNetPay = new CcbNetPay((Activity) context, dialog);
            ccbNetPay.doStartAppOrH5(paramStr);//根据客户端环境，开启支付公共APP或调用浏览器
            LogUtil.d(pay.tag, "调起建行支付界面，结束");
        }
    }
}
