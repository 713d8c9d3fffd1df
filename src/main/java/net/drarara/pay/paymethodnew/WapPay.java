/*
 * Opens a wap payment in WebViewWapPayActivity with a signed form body. sendResult reads
 * business_no, request_type, request_content and wappay_url from the JSON params. It signs the
 * first three with the key from the string resource xq_drarara_pay_key and URL-encodes them into a
 * key=value body joined by "&". Then it registers a WapPayResultReceiver and opens the activity
 * with the URL and body. getSignKey is protected, so a subclass can supply another key.
 */
package net.drarara.pay.paymethodnew;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.drarara.pay.WebViewWapPayActivity;
import net.drarara.pay.utils.LogUtil;
import net.drarara.pay.utils.ResourceUtil;
import net.drarara.pay.utils.SignUtil;

/**
 * Wap支付
 */
public class WapPay extends BasePayMethod {

    @Override
    public void sendResult(String params) {
        LogUtil.d(this.tag, "wap支付参数--->" + params);

        JSONObject json = JSONObject.parseObject(params);
        String business_no = json.getString("business_no");
        String request_type = json.getString("request_type");
        String request_content = json.getString("request_content");
        String wappay_url = json.getString("wappay_url");

        LogUtil.d(this.tag, "--WapPay请求地址：" + wappay_url);

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("business_no", business_no);
        paramsMap.put("request_type", request_type);
        paramsMap.put("request_content", request_content);
        // The signature is computed before "sign" is put into the map, so it covers only the three
        // request fields.
        paramsMap.put("sign", SignUtil.sign(paramsMap, getSignKey(this.context)));

        StringBuilder post = new StringBuilder();
        int pos = 0;
        // HashMap iteration order is not insertion order, so the pairs appear in hash order.
        for (String key : paramsMap.keySet()) {
            // pos only decides whether a separator is needed. For example, four entries give
            // a=1&b=2&c=3&d=4 with three ampersands.
            if (pos > 0) {
                post.append('&');
            }
            // The one-argument URLEncoder.encode encodes with the platform default charset.
            post.append(key + '=' + URLEncoder.encode(paramsMap.get(key)));
            pos++;
        }

        LogUtil.d(this.tag, "--WapPay请求参数：" + post.toString());

        WapPayResultReceiver receiver = new WapPayResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WebViewWapPayActivity.wapPayResultAction);
        // From API 33 on, the receiver is registered with RECEIVER_NOT_EXPORTED, so only this
        // app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
        LogUtil.d(this.tag, ",注册WapPay支付结果广播");

        Intent intent = WebViewWapPayActivity.createIntent(this.context, wappay_url, post.toString());
        this.context.startActivity(intent);

    }

    protected String getSignKey(Context context2) {
        // The key is read from the string resource whose id ResourceUtil returns for the name
        // xq_drarara_pay_key in the given context.
        return context2.getResources().getString(ResourceUtil.getStringId(context2, "xq_drarara_pay_key"));
    }
}
