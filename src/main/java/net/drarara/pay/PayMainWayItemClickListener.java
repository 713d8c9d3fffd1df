/*
 * Handles a tap on a payment-method row. The chosen ThirdPayWayRes becomes activity.gateway; a
 * disabled method stops there, and otherwise its type and id go into the static orderParams.
 * Bank-card types then open the password dialog, and any other type goes straight to
 * startPrepay(true).
 */
package net.drarara.pay;

import android.view.View;
import android.widget.AdapterView;

import net.drarara.pay.model.ThirdPayWayRes;
import net.drarara.pay.utils.LogUtil;

class PayMainWayItemClickListener implements AdapterView.OnItemClickListener {
    final PayMainActivity activity;

    PayMainWayItemClickListener(PayMainActivity paramPayMainActivity) {
        this.activity = paramPayMainActivity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // gateway is set before the disable check, so even a tap on a disabled row replaces the
        // activity's current selection. The position indexes the adapter's data list directly.
        this.activity.gateway = ((ThirdPayWayRes) activity.payWayAdapter.getData().get(paramInt));
        // Only the exact string "true" disables a method; null or any other text, such as "TRUE",
        // counts as enabled.
        if ((this.activity.gateway.getGateway_disable() != null) && ("true".equals(this.activity.gateway.getGateway_disable())))
            return;
        // Because orderParams is shared and static, later order requests use this gateway's type
        // and id.
        PayMainActivity.orderParams.put("gateway_type", this.activity.gateway.getGateway_type());
        PayMainActivity.orderParams.put("gateway_id", this.activity.gateway.getGateway_id());
        LogUtil.d("xq_drarara_pay", this.activity.logTag + ",选择支付方式id=" + this.activity.gateway.getGateway_id() + ", type=" + this.activity.gateway.getGateway_type() + ", name=" + this.activity.gateway.getGateway_name() + ", disable=" + this.activity.gateway.getGateway_disable());
        if ("true".equals(this.activity.gateway.getGateway_disable()))
            return;
        if (this.activity.isBankPayType(this.activity.gateway.getGateway_type())) {
            LogUtil.d("xq_drarara_pay", this.activity.logTag + ",签约银行卡支付,弹密码框");
            // Any visible loading dialog is closed before the password prompt opens.
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing())
                this.activity.loadingDialog.dismiss();
            this.activity.showBankPayPasswordDialog();
        } else {
            this.activity.startPrepay(true);
        }
    }
}
