/*
 * Handles the back button of WebViewActivity by passing result "1" to onPayResult.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.utils.LogUtil;

class WebViewBackClickListener implements View.OnClickListener {

	final WebViewActivity activity;

	WebViewBackClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		LogUtil.d("xq_drarara_pay", activity.className + ",点击支付SDK WebView页面返回按钮");
		activity.onPayResult("1");
	}
}
