/*
 * Handles the "是" button of PayNewSignDialogTask's dialog. It reads bindurl, opens it in
 * WebViewActivity, then reports PAYERROR_BYCANCEL, which finishes PayNewActivity.
 */
package net.drarara.pay;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.webview.WebViewActivity;

class PayNewBindYesListener implements DialogInterface.OnClickListener {
	final PayNewSignDialogTask parent;

	PayNewBindYesListener(PayNewSignDialogTask paramPayMainSignDialogTask) {
		this.parent = paramPayMainSignDialogTask;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The value under pay_params holds JSON text, so it is parsed a second time before bindurl
		// can be read from it.
		String url = JSONObject.parseObject(parent.payParams.getString("pay_params")).getString("bindurl");
		WebViewActivity.open(parent.activity, "", url);
		PayResultSender.sendResult(parent.activity, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
	}
}
