/*
 * Starts an H5 payment in WebViewWapPayActivity. It registers a WapPayResultReceiver for
 * wapPayResultAction and reads business_no, request_type, request_content and wappay_url from the
 * JSON payParamStr. It signs the three request fields with the key from the "xq_drarara_pay_key"
 * string resource and builds a URL-encoded form string. The business number is then saved under
 * the shared store key. Finally the activity opens with the URL and parameters, or H5PAY_URL_NULL
 * is reported when the URL is empty.
 */
package net.drarara.pay.paymethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.WebViewWapPayActivity;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.ResourceUtil;
import net.drarara.pay.utils.SignUtil;

public class WapPay extends AbstractPayMethod {

    String appId;
    String accCode;
    /**
     * Reset to false at the start of every pay call.
     */
    boolean finished;

    final String logTag = this.getClass().getSimpleName();

    public static WapPayResultReceiver receiver;

    /**
     * Looks the key resource up by name at run time through ResourceUtil; protected, so a subclass
     * can supply another key.
     */
    protected String getSignKey(Context context) {
        int key_id = ResourceUtil.getStringId(context, "xq_drarara_pay_key");
        String signKey = context.getResources().getString(key_id);
        return signKey;
    }

    /**
     * 调起Wap支付
     */
    @Override
    public void pay(Context context, String payParamStr, String appid, String acccode) {
        this.appId = appid;
        this.accCode = acccode;
        finished = false;
        LogUtil.d(logTag, ",WapPay goToPay-->payParamStr:"
                + payParamStr + ",appid:" + appid + ",acccode:" + acccode);
        //注册wap支付的结果广播
        receiver = new WapPayResultReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WebViewWapPayActivity.wapPayResultAction);
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Both branches require context to be an Activity.
        if (Build.VERSION.SDK_INT >= 33) {
            ((Activity) context).registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ((Activity) context).registerReceiver(receiver, intentFilter);
        }
        LogUtil.d("xq_drarara_pay", logTag + ",注册WapPay支付结果广播");

        String returnJSON = payParamStr;
        JSONObject jsonObject = JSONObject.parseObject(returnJSON);
        String businessNo = jsonObject.getString("business_no");
        String request_type = jsonObject.getString("request_type");
        String request_content = jsonObject.getString("request_content");
        String requestUrl = jsonObject.getString("wappay_url");
        LogUtil.d(logTag, "--WapPay请求地址：" + requestUrl);
        //拼接参数map
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("business_no", businessNo);
        paramsMap.put("request_type", request_type);
        paramsMap.put("request_content", request_content);
        //计算签名
        String sign = SignUtil.sign(paramsMap, getSignKey(context));
        paramsMap.put("sign", sign);

        Iterator<String> iterator = paramsMap.keySet().iterator();
        String key;
        StringBuilder strBuilder = new StringBuilder();
        // i only decides whether an "&" goes before a pair; for keys a and b the result is
        // "a=…&b=…", in the map's iteration order.
        for (int i = 0; iterator.hasNext(); ) {
            key = iterator.next();
            if (i > 0) strBuilder.append("&");
            // Only values are encoded, with the one-argument URLEncoder.encode that uses the
            // platform default charset.
            strBuilder.append(key + "=" + URLEncoder.encode(paramsMap.get(key)));
            i++;
        }
        final String requestParams = strBuilder.toString();
        LogUtil.d(logTag, "--WapPay请求参数：" + requestParams);

        // Saved before the URL check, so it is stored even when H5PAY_URL_NULL is reported, and
        // the receiver above stays registered in that case.
        AccountStore.save(context, "xq_drarara_pay_businessno", businessNo);
        //如果url为空
        if (TextUtils.isEmpty(requestUrl)) {
            PayResultSender.sendResult(context, NCPPayResultStatus.H5PAY_URL_NULL, null);
        } else {
            // Opened for a result with request code 2; context must be an Activity.
            Intent wapPayIntent = WebViewWapPayActivity.createIntent(context, requestUrl, requestParams);
            ((Activity) context).startActivityForResult(wapPayIntent, 2);
            LogUtil.d(logTag, ",===========发起wap支付============");
        }
    }
}
