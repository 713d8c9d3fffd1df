package com.ccb.ccbnetpay;

import android.app.Activity;
import android.content.Intent;

import com.ccb.ccbnetpay.dialog.CCBProgressDialog;

/**
 * Stand-in for the CCB pay SDK (payment app or bank page, can't be had here). No payment is made:
 * doStartAppOrH5 closes the progress dialog and reports that the user cancelled, by the SDK's cancel
 * broadcast ("sdk_cancel_finish_action").
 */
public class CcbNetPay {
    private final Activity activity;
    private final CCBProgressDialog dialog;

    public CcbNetPay(Activity activity, CCBProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void doStartAppOrH5(String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                activity.sendBroadcast(new Intent("sdk_cancel_finish_action").putExtra("sdkremind", "取消支付"));
            }
        });
    }
}
