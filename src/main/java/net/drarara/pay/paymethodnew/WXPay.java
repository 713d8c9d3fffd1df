/*
 * Payment method that starts a payment in the WX app through its SDK. getResultStatus returns
 * WXPAY_UNINSTALL when the app is not installed and otherwise defers to the base status.
 * sendResult copies the signed fields from the JSON params into a PayReq and registers a
 * WXPayResultReceiver for the shared result action. It then registers the app id and sends the
 * request. The receiver is stored in the static sReceiver, which replaces any earlier one.
 */
package net.drarara.pay.paymethodnew;

import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.utils.LogUtil;

/**
 * 微信支付
 */
public class WXPay extends BasePayMethod {

    public static WXPayResultReceiver sReceiver;
    /**
     * This is the same action string as paymethod.WXPay, so the legacy and new flows listen for
     * the same broadcast.
     */
    public static final String wx_pay_result_action = net.drarara.pay.paymethod.WXPay.ReceiverActionName;
    public static final String wx_pay_result_data = "new.drarara.action.wxpay.broadcast.Extra.data";

    public static boolean isUnregister = false;

    @Override
    public NCPPayResultStatus getResultStatus() {
        NCPPayResultStatus resultStatus;
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this.context, null);
        if (wxapi.isWXAppInstalled()) {
            //微信已安装
            resultStatus = super.getResultStatus();
        } else {
            //微信未安装
            resultStatus = NCPPayResultStatus.WXPAY_UNINSTALL;
        }
        return resultStatus;
    }

    @Override
    public void sendResult(String params) {
        LogUtil.d(this.tag, "微信支付参数--->" + params);
        JSONObject json = JSONObject.parseObject(params);
        PayReq req = new PayReq();
        // Keys are the lowercase names from params. A missing key leaves the field null here
        // instead of failing.
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");

        LogUtil.d(this.tag, "weixin appId :" + req.appId);

        sReceiver = new WXPayResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WXPay.wx_pay_result_action);
        // The receiver is registered before sendReq, so it is listening when the result broadcast
        // arrives.
        this.context.registerReceiver(WXPay.sReceiver, filter);
        LogUtil.d(this.tag, ",注册微信APP支付结果广播");

        IWXAPI api = WXAPIFactory.createWXAPI(this.context, null);

        // The app id comes from params rather than a fixed value, and it is registered just before
        // the request is sent.
        api.registerApp(req.appId);
        api.sendReq(req);
        LogUtil.d(this.tag, ",=========================调起微信=========================");
    }
}
