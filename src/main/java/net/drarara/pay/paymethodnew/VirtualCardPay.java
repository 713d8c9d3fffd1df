/*
 * Runs a virtual-card payment through an in-app web page and gets its result back by local
 * broadcast. sendResult reads needalert, alertmsg and redirecturl from the JSON params. When
 * needalert is "Y" it asks for confirmation first; otherwise it calls openWebView directly.
 * openWebView registers a VirtualCardResultReceiver on LocalBroadcastManager and opens
 * WebViewActivity. The static sendResult is the other end: it wraps the page's outcome under
 * VIRTUAL_CARD_RESULT_DATA and broadcasts it to that receiver.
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

public class VirtualCardPay extends BasePayMethod {
    final static String tag3 = VirtualCardPay.class.getSimpleName();

    public static final String VIRTUAL_CARD_PAY_RESULT_ACTION = "virtualCardPayResultAction";
    public static final String VIRTUAL_CARD_RESULT_DATA = "virtualCardPayResultData";

    /**
     * Static and separate from the instance sendResult(String). For RESULT_OK it forwards the
     * returned intent's "data" extra as is. Any other code, such as RESULT_CANCELED, builds
     * {"code":"CANCEL","orderNo":stored business number}, so the receiver sees a cancel.
     */
    public static void sendResult(Context context, int result, Intent data) {
        LogUtil.d(VirtualCardPay.tag3, "虚拟卡支付结果：resultCode=" + result);
        Intent resultIntent = new Intent(VIRTUAL_CARD_PAY_RESULT_ACTION);
        if (Activity.RESULT_OK == result) {
            resultIntent.putExtra(VIRTUAL_CARD_RESULT_DATA, data.getStringExtra("data"));
        } else {
            JSONObject jo = new JSONObject();
            jo.put("code", "CANCEL");
            jo.put("orderNo", AccountStore.getString(context, "xq_drarara_pay_businessno"));
            resultIntent.putExtra(VIRTUAL_CARD_RESULT_DATA, jo.toJSONString());
        }
        // Sent through LocalBroadcastManager, so it reaches only receivers registered there in
        // this process, such as the one from openWebView.
        LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent);
    }

    final void openWebView(String redirectUrl) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(VIRTUAL_CARD_PAY_RESULT_ACTION);
        // A new receiver is registered on every call, before the page opens.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(new VirtualCardResultReceiver(this),
                filter);
        LogUtil.d(VirtualCardPay.tag3, "打开url：" + redirectUrl);
        // The cast requires the context to be an Activity.
        WebViewActivity.open((Activity) getContext(), "", redirectUrl, 5);
    }

    @Override
    public void sendResult(String params) {
        LogUtil.d(VirtualCardPay.tag3, "虚拟卡支付参数--->" + params);
        JSONObject po = JSONObject.parseObject(params);
        String needalert = po.getString("needalert");
        String alertmsg = po.getString("alertmsg");
        String redirectUrl = po.getString("redirecturl");

        // Any value other than exactly "Y", including a missing field, skips the dialog.
        if ("Y".equals(needalert)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(alertmsg);
            // The positive button's listener receives the redirect URL; the neutral button's
            // listener gets only this instance.
            builder.setPositiveButton("是", new VirtualCardConfirmListener(this, redirectUrl));
            builder.setNeutralButton("否", new VirtualCardCancelListener(this));
            builder.show();
        } else {
            openWebView(redirectUrl);
        }
    }
}
