/*
 * Runs a wallet payment through an in-app web page and gets its result back by local broadcast.
 * sendResult reads needalert, alertmsg and redirecturl from the JSON params. It either asks for
 * confirmation or calls openWebView at once. openWebView registers a WalletResultReceiver on
 * LocalBroadcastManager and opens WebViewActivity. The static sendResult wraps the page's outcome
 * under WALLETPAY_RESULT_DADTA and broadcasts it back.
 */
package net.drarara.pay.paymethodnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 钱包支付
 */
public class WmxyWalletPay extends BasePayMethod {
    public static final String WALLETPAY_RESULT_ACTION = "walletPayResultAction";
	/**
	 * Its value matches the literal extra key that WmxyWalletLegacyResultReceiver reads.
	 */
	public static final String WALLETPAY_RESULT_DADTA = "walletPayResultData";

    final static String tag4 = WmxyWalletPay.class.getSimpleName();

    /**
     * Static and separate from the instance sendResult(String). RESULT_OK forwards the returned
     * intent's "data" extra as is. Any other code, such as RESULT_CANCELED, builds
     * {"code":"CANCEL","orderNo":stored business number}, which receivers treat as a cancel.
     */
    public static void sendResult(Context context, int result, Intent data) {
	    LogUtil.d(WmxyWalletPay.tag4, "钱包支付结果：resultCode=" + result);
		Intent resultIntent = new Intent(WALLETPAY_RESULT_ACTION);
		if (Activity.RESULT_OK == result) {
			resultIntent.putExtra(WALLETPAY_RESULT_DADTA, data.getStringExtra("data"));
		} else {
			JSONObject jo = new JSONObject();
			jo.put("code", "CANCEL");
			jo.put("orderNo", AccountStore.getString(context, "xq_drarara_pay_businessno"));
			resultIntent.putExtra(WALLETPAY_RESULT_DADTA, jo.toJSONString());
		}
        // The local broadcast stays in-process and reaches only receivers registered through
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent);
    }

	final void openWebView(String redirectUrl) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WALLETPAY_RESULT_ACTION);
		// A new receiver is registered on every call, before the page opens, so the result
		// broadcast has a listener.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(new WalletResultReceiver(this), filter);
        LogUtil.d(WmxyWalletPay.tag4, "打开url：" + redirectUrl);
		// The cast requires the context to be an Activity.
		WebViewActivity.open((Activity) getContext(), "", redirectUrl, 4);
	}

	@Override
	public void sendResult(String params) {
        LogUtil.d(WmxyWalletPay.tag4, "发起钱包支付参数--->" + params);
        JSONObject po = JSONObject.parseObject(params);
		String needalert = po.getString("needalert");
	    //有可能支付确认提示
        String alertmsg = po.getString("alertmsg");
		String redirectUrl = po.getString("redirecturl");
		// Any value other than exactly "Y", including a missing field, opens the page without a
		// prompt.
		if ("Y".equals(needalert)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		    builder.setMessage(alertmsg);
		    // The positive button's listener gets the redirect URL; the neutral button's listener
		    // gets only this instance.
		    builder.setPositiveButton("是", new WalletConfirmListener(this, redirectUrl));
		    builder.setNeutralButton("否", new WalletCancelListener(this));
		    builder.show();
	    } else {
		    this.openWebView(redirectUrl);
	    }
    }

}
