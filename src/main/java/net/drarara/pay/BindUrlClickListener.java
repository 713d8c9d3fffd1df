/*
 * Handles the "是" button of the dialog built by ShowDialogRunnable. It opens the bind page named
 * in the pay parameters, then reports PAYERROR_BYCANCEL for the PayNoViewActivity.
 */
package net.drarara.pay;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResultStatus;

class BindUrlClickListener implements DialogInterface.OnClickListener {
    final ShowDialogRunnable parent;

    BindUrlClickListener(ShowDialogRunnable parent) {
        this.parent = parent;
    }

    @Override public void onClick(DialogInterface dialogInterface, int i) {
        String pay_param = parent.payParams.getString("pay_params");
        // The pay_params value is JSON held as a string inside payParams, so it is parsed a second
        // time before bindurl can be read.
        JSONObject o = JSONObject.parseObject(pay_param);
        String bindurl = o.getString("bindurl");
        net.drarara.pay.webview.WebViewActivity.open(parent.activity, "", bindurl);
        PayResultSender.sendResult(parent.activity, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
    }
}
