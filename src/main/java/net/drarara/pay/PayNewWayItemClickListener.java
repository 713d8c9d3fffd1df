/*
 * Handles a tap on a payment-method row in PayNewActivity. The PayWayBean at that position becomes
 * activity.payWay, and its paywayclass decides the next step: the bank-card password dialog or
 * startPrepay(true).
 */
package net.drarara.pay;

import android.view.View;
import android.widget.AdapterView;

import net.drarara.pay.model.PayWayBean;
import net.drarara.pay.utils.LogUtil;

class PayNewWayItemClickListener implements AdapterView.OnItemClickListener {
    final PayNewActivity activity;

    PayNewWayItemClickListener(PayNewActivity paramPayNewActivity) {
        this.activity = paramPayNewActivity;
    }

    public void onItemClick(final AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The position indexes the adapter's data list directly. Unlike the PayMain listener there
        // is no disabled check here, and nothing is written into order parameters.
        this.activity.payWay = ((PayWayBean) activity.payWayAdapter.getData().get(paramInt));
        LogUtil.d("xq_drarara_pay", "PayNewActivity,选择支付方式id=" + this.activity.payWay.getPaywayid() + ", type=" + this.activity.payWay.getPaywayclass() + ", name=" + this.activity.payWay.getPaywayname());
        if (this.activity.isBankPayType(this.activity.payWay.getPaywayclass())) {
            LogUtil.d("xq_drarara_pay", "PayNewActivity,签约银行卡支付,弹密码框");
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing())
                this.activity.loadingDialog.dismiss();
            this.activity.showBankPayPasswordDialog();
        } else {
            this.activity.startPrepay(true);
        }
    }
}
