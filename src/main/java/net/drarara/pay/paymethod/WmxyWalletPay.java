/*
 * Runs a wallet payment inside WebViewActivity. pay reads needalert, alertmsg and redirecturl from
 * the JSON payParamStr, and either opens redirecturl at once or asks in a dialog first. openPayUrl
 * registers a WmxyWalletLegacyResultReceiver locally before opening the page. sendResultBroadcast
 * turns an activity result into a WALLETPAY_RESULT_ACTION local broadcast for that receiver.
 * mContext, set by pay, is shared by these steps.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.webview.WebViewActivity;

/**
 * 钱包支付，在网页中完成
 */
public class WmxyWalletPay extends AbstractPayMethod {
    static final String TAG = WmxyWalletPay.class.getSimpleName();

    public static final String WALLETPAY_RESULT_ACTION = "walletPayResultAction";
    public static final String WALLETPAY_RESULT_DADTA = "walletPayResultData";

    String appId;
    String accCode;

    /**
     * On RESULT_OK the "data" extra is forwarded unchanged, so data must be non-null then. Any
     * other code, e.g. RESULT_CANCELED, sends the text {"code":"CANCEL"} instead.
     */
    public static void sendResultBroadcast(Context context, int resultCode, Intent data) {
        LogUtil.d(TAG, "钱包支付结果：resultCode=" + resultCode);

        Intent resultIntent = new Intent(WALLETPAY_RESULT_ACTION);
        if (Activity.RESULT_OK == resultCode) {
            String CPResponseJSON = data.getStringExtra("data");
            resultIntent.putExtra(WALLETPAY_RESULT_DADTA, CPResponseJSON);
        } else {
            JSONObject resultJson = new JSONObject();
            resultJson.put("code", "CANCEL");
            resultIntent.putExtra(WALLETPAY_RESULT_DADTA, resultJson.toJSONString());
        }
        // A local broadcast, so only receivers registered through LocalBroadcastManager in this
        // process get it, such as the one openPayUrl adds.
        LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent);
    }

    /**
     * Must run after pay has set mContext. A null or empty url reports WALLETPAY_URL_NULL and
     * registers nothing.
     */
    final void openPayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            PayResultSender.sendResult(mContext, NCPPayResultStatus.WALLETPAY_URL_NULL, null);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WALLETPAY_RESULT_ACTION);
            // Registered before the page opens, so its result cannot be missed; every call adds a
            // new receiver instance.
            LocalBroadcastManager.getInstance(mContext).registerReceiver(new // 注册钱包返回变量
                    WmxyWalletLegacyResultReceiver(this), intentFilter);

            LogUtil.d(TAG, "打开url：" + url);
            // mContext must be an Activity; the title is empty and 4 is the request code.
            WebViewActivity.open((Activity) mContext, "", url, 4);
        }
    }

    public Context mContext;

    /**
     * 按需先弹出提示，再打开支付地址
     */
    @Override
    public void pay(Context context, final String payParamStr, String appId, String accCode) {
        mContext = context;
        this.appId = appId;
        this.accCode = accCode;
        LogUtil.d("xq_drarara_pay", TAG + ",WalletPay goToPay-->payParamStr:"
                + payParamStr + ",appid:" + appId + ",acccode:" + accCode);

        JSONObject resultJson = JSONObject.parseObject(payParamStr);
        String needAlert = resultJson.getString("needalert");
        String alertMsg = resultJson.getString("alertmsg");
        final String redirectUrl = resultJson.getString("redirecturl");

        // Only exactly "Y" shows the dialog; null or any other value goes straight to openPayUrl.
        if ("Y".equals(needAlert)) {
            AlertDialog.Builder build = new AlertDialog.Builder(mContext);
            build.setMessage(alertMsg);
            build.setPositiveButton("是",
                    new WmxyWalletRetryListener(this, redirectUrl));
            build.setNeutralButton("否", new WmxyWalletLegacyCancelListener(this));
            build.show();
        } else {
            openPayUrl(redirectUrl);
        }
    }
}
