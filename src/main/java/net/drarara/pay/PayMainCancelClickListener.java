/*
 * Cancel-button handler for a PayDialog. It logs the tap, closes the dialog and sets the static
 * PayMainActivity.isContinue flag to true, which PayMainConfirmClickListener resets to false; no
 * prepay is started.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.view.PayDialog;

class PayMainCancelClickListener implements View.OnClickListener {
    final PayMainActivity activity;
    final PayDialog dialog;

    PayMainCancelClickListener(PayMainActivity paramPayMainActivity, PayDialog paramPayDialog) {
        this.activity = paramPayMainActivity;
        this.dialog = paramPayDialog;
    }

    public void onClick(View paramView) {
        LogUtil.d("xq_drarara_pay", this.activity.logTag + ",点击取消支付按钮");
        this.dialog.dismiss();
        PayMainActivity.isContinue = true;
    }
}
