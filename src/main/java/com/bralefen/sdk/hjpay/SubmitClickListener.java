package com.bralefen.sdk.hjpay;

import android.view.View;

import com.bralefen.sdk.base.utils.ToastUtils;

/** The charge button pays the picked pack, or else the custom amount; with neither it asks for one. */
class SubmitClickListener implements View.OnClickListener {
    final PaymentBaseActivity activity;

    SubmitClickListener(PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedChargePack != null && activity.selectedChargePack.getValue() != null) {
            activity.onPaymentSetup();
        } else if (activity.customChargeView != null && activity.customChargeView.getChargeValue() > 0) {
            activity.onPaymentReady();
        } else {
            ToastUtils.showShort(activity, "请选择充值金额");
        }
    }
}
