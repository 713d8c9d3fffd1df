/*
 * Closes the PayDialog when its cancel button is tapped and records the cancel on PayNewActivity.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.view.PayDialog;

	class CancelPayClickListener implements View.OnClickListener {
		final PayNewActivity payActivity;
		final PayDialog dialog;
		CancelPayClickListener(PayNewActivity payActivity, PayDialog dialog) {
			this.payActivity = payActivity;
			this.dialog = dialog;
		}

		@Override public void onClick(View v) {
			LogUtil.d("xq_drarara_pay", "PayNewActivity,点击取消支付按钮");
			dialog.dismiss();
			// This flag is set after the dismiss; ConfirmPayClickListener resets it to false.
			payActivity.payCanceled=true;
		}
	}
