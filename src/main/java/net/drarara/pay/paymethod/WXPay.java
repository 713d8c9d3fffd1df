/*
 * Launches a WeChat app payment. It checks appid and that WeChat is installed, then copies the
 * prepay fields from the JSON payParamStr into a PayReq and saves businessno under the shared
 * "xq_drarara_pay_businessno" key. It registers a WXResultReceiver for ReceiverActionName and only
 * then sends the request. Failures before launch are reported at once through PayResultSender.
 */
package net.drarara.pay.paymethod;

import android.content.Context;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.drarara.pay.PayResultSender;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.paymethod.base.AbstractPayMethod;
import net.drarara.pay.utils.AccountStore;
import net.drarara.pay.utils.LogUtil;

/**
 * 微信原生支付
 */
public class WXPay extends AbstractPayMethod {
    private IWXAPI api;
    /**
     * appId and accCode are recorded before any check, so they hold the latest call's values even
     * when it stops early with WXPAY_APPID_NULL.
     */
    String appId;
    String accCode;

    final private String logTag = this.getClass().getSimpleName();

    /**
     * 调起了微信,
     */
    @Override
    public void pay(Context context, String payParamStr, String appid,String acccode) {
        LogUtil.d("--调起微信：" + payParamStr);
        this.appId = appid;
        this.accCode = acccode;
        LogUtil.d("xq_drarara_pay", logTag + ",appid:" + appid + ",acccode:" + acccode);
        // Null and "" are treated alike. This checks the appid argument, while the app registered
        // below uses the "appid" field from payParamStr.
        if (appid == null || "".equals(appid)) {
            PayResultSender.sendResult(context, NCPPayResultStatus.WXPAY_APPID_NULL, null);
            return;
        }
        api = WXAPIFactory.createWXAPI(context, null);
        boolean isPaySupported = api.isWXAppInstalled();
        if (isPaySupported) {
            JSONObject resultJson = JSONObject.parseObject(payParamStr);
            // Saved before launching, under the same key the other pay methods read back in their
            // result handling.
            AccountStore.save(context, "xq_drarara_pay_businessno", resultJson.getString("businessno"));
            PayReq req = new PayReq();
            req.appId = resultJson.getString("appid");
            req.partnerId = resultJson.getString("partnerid");
            req.prepayId = resultJson.getString("prepayid");
            req.packageValue = resultJson.getString("package");
            req.nonceStr = resultJson.getString("noncestr");
            req.timeStamp = resultJson.getString("timestamp");
            req.sign = resultJson.getString("sign");
            api.registerApp(req.appId);

            //注册微信app支付的结果广播
            receiver = new WXResultReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ReceiverActionName);
            // Registered before sendReq, so a result broadcast cannot arrive before a receiver is
            // in place.
            context.registerReceiver(receiver, intentFilter);
            LogUtil.d("xq_drarara_pay", logTag + ",注册微信APP支付结果广播");

            api.sendReq(req);

            LogUtil.d("xq_drarara_pay", logTag + ",=========================调起微信=========================");
        } else
            PayResultSender.sendResult(context, NCPPayResultStatus.WXPAY_UNINSTALL, null);
    }

    public static String ReceiverActionName = "new.drarara.action.wxpay.broadcast.result";
    public static String ReceiverExtraName = "new.drarara.action.wxpay.broadcast.Extra.code";
    /**
     * Static, so each pay call overwrites it with the newest receiver, and it outlives this WXPay
     * instance.
     */
    public static WXResultReceiver receiver;
}
