/*
 * Starts CMB "一网通" payment in an in-app web page. It registers the static CMBPayReceiver, saves
 * "businessno" under the shared query key, and opens WebViewActivity with "payurl" for a result.
 * If the URL is missing, it reports H5PAY_URL_NULL through PayResultSender instead.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.WebViewActivity;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

/**
 * Description: 一网通支付 方式
 */

public class CMBPay extends AbstractPayMethod {

    String appId;
    String accCode;

    final String tag = getClass().getSimpleName();
    public static String ReceiverActionName = "new.drarara.action.cmbpay.broadcast.result";
    public static String ReceiverExtraName = "new.drarara.action.cmbpay.broadcast.Extra.code";
    public static String NCPPayIntentExtraCMBURL = "xq_payway_cmb_url";
    /**
     * Static, so the latest pay call's receiver replaces any earlier one in this field.
     */
    public static CMBPayReceiver receiver;

    /**
     * Reset to false at the start of every pay call.
     */
    boolean started;

    /**
     * 调起一网通支付客户端
     *
     * @param context
     * @param payParamStr
     */
    @Override
    public void pay(Context context, String payParamStr, String appId, String accCode) {
        this.appId = appId;
        this.accCode = accCode;
        this.started = false;

        LogUtil.d("xq_" + "drarara_pay", tag + ",cmbpay goToPay-->payParamStr:" + payParamStr + ",appid:" + appId + ",acccode:" + accCode);

        // 注册一网通支付广播
        receiver = new CMBPayReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ReceiverActionName);//添加接收广播的事件
        ((Activity) context).registerReceiver(receiver, intentFilter);//注册广播
        LogUtil.d("xq_" + "drarara_pay", tag + ",注册一网通支付结果广播");

        JSONObject parseObject = JSONObject.parseObject(payParamStr);
        // 设置支付编码供查询使用
        AccountStore.put(context, "xq_drarara_pay_businessno", parseObject.getString("businessno"));

        String url = parseObject.getString("payurl");
        // Both null and "" count as missing. A whitespace-only URL still opens the page.
        if(url!=null && !"".equals(url)){
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(NCPPayIntentExtraCMBURL, url);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent,2);

            LogUtil.d("xq_" + "drarara_pay", tag + ",=========================发起一网通支付=========================");
        } else {
            PayResultSender.sendResult(context, NCPPayResultStatus.H5PAY_URL_NULL, null);
        }
    }
}
