/*
 * When the confirm button is tapped, closes the PayDialog, clears the cancel flag and asks
 * PayNewActivity to pay.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.view.PayDialog;

	class ConfirmPayClickListener implements View.OnClickListener {
		final PayNewActivity payActivity;
		final PayDialog dialog;

		ConfirmPayClickListener(PayNewActivity payActivity, PayDialog dialog) {
			this.payActivity = payActivity;
			this.dialog = dialog;
		}

		@Override public void onClick(View v) {
			dialog.dismiss();
			// The flag is cleared before the pay call, which undoes any earlier cancel recorded by
			// CancelPayClickListener.
			payActivity.payCanceled=false;
			LogUtil.d("xq_drarara_pay", "PayNewActivity,点击确认支付按钮");
			payActivity.onPayButtonClick(true);
		}
	}
