/*
 * Back-button handler for PayNewActivity. It logs the tap under a fixed "PayNewActivity" label and
 * finishes the activity without sending a payment result.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.utils.LogUtil;

class PayNewBackClickListener implements View.OnClickListener {
    final PayNewActivity activity;

    PayNewBackClickListener(PayNewActivity paramPayNewActivity) {
        this.activity = paramPayNewActivity;
    }

    public void onClick(View paramView) {
        LogUtil.d("xq_drarara_pay", "PayNewActivity,点击支付SDK页面返回按钮");
        this.activity.finish();
    }
}
