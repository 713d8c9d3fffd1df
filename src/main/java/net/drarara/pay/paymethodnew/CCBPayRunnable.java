/*
 * Starts the CCB app or H5 payment with the merchant parameter string and progress dialog it was
 * given. When that string is null or empty, it posts CCBEmptyParamRunnable to the dragon pay
 * handler instead.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;

import com.ccb.ccbnetpay.CcbNetPay;
import com.ccb.ccbnetpay.dialog.CCBProgressDialog;

import net.drarara.pay.utils.LogUtil;

class CCBPayRunnable implements Runnable {

    final CCBDragonPay dragonPay;
    final String params;
    final CCBProgressDialog dialog;

    CCBPayRunnable(CCBDragonPay dragonPay, String params, CCBProgressDialog dialog) {
        this.dragonPay = dragonPay;
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        LogUtil.d(dragonPay.tag, "获得商户参数串：" + params);
        if (params != null && !"".equals(params)) {
            LogUtil.d(dragonPay.tag, "调起建行支付界面");
            // The context must be an Activity for this cast to succeed.
            new CcbNetPay((Activity) dragonPay.getContext(), dialog)
                    .doStartAppOrH5(params);
            LogUtil.d(dragonPay.tag, "调起建行支付界面，结束");
        } else {
            dragonPay.handler.post(new CCBEmptyParamRunnable(this));
        }
    }
}
