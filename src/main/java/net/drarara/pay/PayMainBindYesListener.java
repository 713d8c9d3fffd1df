/*
 * Handles the "是" button of the PayMainSignDialogTask dialog. It opens the bind URL in
 * WebViewActivity and then still reports PAYERROR_BYCANCEL, which finishes PayMainActivity.
 */
package net.drarara.pay;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.webview.WebViewActivity;

class PayMainBindYesListener implements DialogInterface.OnClickListener {
	final PayMainSignDialogTask parent;

	PayMainBindYesListener(PayMainSignDialogTask paramPayMainSignDialogTask) {
		this.parent = paramPayMainSignDialogTask;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The value under pay_params is itself JSON text, so it is parsed a second time before
		// bindurl can be read from it.
		String url = JSONObject.parseObject(parent.payParams.getString("pay_params")).getString("bindurl");
		WebViewActivity.open(parent.activity, "", url);
		// The result is sent right after the web page is requested, so this payment attempt ends
		// as cancelled even when the user chooses to bind.
		PayResultSender.sendResult(parent.activity, NCPPayResultStatus.PAYERROR_BYCANCEL, null);
	}
}
