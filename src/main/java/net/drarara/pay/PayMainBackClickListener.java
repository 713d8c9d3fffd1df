/*
 * Click handler for the payment page's back control. It logs the tap with the activity's logTag
 * and closes PayMainActivity through finish, without going through PayResultSender.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.utils.LogUtil;

class PayMainBackClickListener implements View.OnClickListener {
    final PayMainActivity activity;

    PayMainBackClickListener(PayMainActivity paramPayMainActivity) {
        this.activity = paramPayMainActivity;
    }

    public void onClick(View paramView) {
        LogUtil.d("xq_drarara_pay", this.activity.logTag + ",点击支付SDK页面返回按钮");
        this.activity.finish();
    }
}
