/*
 * Confirm-button handler for a PayDialog. It closes the dialog, clears the static isContinue flag,
 * logs the tap and calls startPrepay(true) on PayMainActivity, so the dialog is gone before prepay
 * begins.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.view.PayDialog;

class PayMainConfirmClickListener implements View.OnClickListener {
    final PayMainActivity activity;
    final PayDialog dialog;

    PayMainConfirmClickListener(PayMainActivity paramPayMainActivity, PayDialog paramPayDialog) {
        this.activity = paramPayMainActivity;
        this.dialog = paramPayDialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
        PayMainActivity.isContinue = false;
        LogUtil.d("xq_drarara_pay", this.activity.logTag + ",点击确认支付按钮");
        this.activity.startPrepay(true);
    }
}
