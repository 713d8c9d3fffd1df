/*
 * Handles the back button of WebViewWapPayActivity by reporting result "1" through setPayResult,
 * which broadcasts it and closes the page.
 */
package net.drarara.pay;

import android.view.View;

import net.drarara.pay.utils.LogUtil;

	class WapBackClickListener implements View.OnClickListener {
		final WebViewWapPayActivity activity;
		WapBackClickListener(WebViewWapPayActivity activity) {
			this.activity = activity;
		}

		@Override public void onClick(View v) {
			LogUtil.d("xq_drarara_pay", activity.tag + ",点击支付SDK WebView页面返回按钮");
			activity.setPayResult("1");
		}
	}
