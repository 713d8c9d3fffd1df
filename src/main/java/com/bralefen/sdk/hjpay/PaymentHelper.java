/*
 * Builds and queues the wallet requests behind the charge screens and routes their answers to the
 * PaymentCallback held by PaymentBase. A pack charge takes two requests: payPartnerChargePack
 * first asks for a session key, SessionKeyListener then calls doPartnerChargePack, and
 * PartnerChargeListener hands the reply to handleChargeResult. payPartnerCharge and
 * doPartnerCharge send the matching requests for a free amount through their own listeners. When a
 * pack charge fails with errno 2202, notifyPartnerPayment asks the host partner to pay and checks
 * the answer against a time-based key before telling the BalanceNotEnoughListener.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostModelRequest;
import com.bralefen.sdk.hjbase.utils.GsonUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.PartnerChargeDataBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值界面逻辑处理类
 */

public class PaymentHelper extends PaymentBase {

    /**
     * Key handed to the host partner by notifyPartnerPayment; BalanceCheckCallback accepts only an
     * answer that echoes it. Each call replaces the key, so an answer to an older request no
     * longer matches.
     */
    String partnerKey;
    /**
     * Listener told when the partner's answer is accepted, kept separate from the PaymentCallback
     * in PaymentBase.
     */
    BalanceNotEnoughListener callback2;

    /**
     * Without a PaymentCallback the requests still run, but the null checks in the listeners drop
     * every report.
     */
    public PaymentHelper() {
        super(null);
    }

    public PaymentHelper(PaymentCallback callback) {
        super(callback);
    }

    /**
     * 向服务端发起厂商充值请求
     *
     * @param chargePackItem 充值档位对象
     * @param payType        支付类型
     * @param payChannel     计费点（dcsn）
     * @param sessionKey     服务端生成的sessionKey
     */
    void doPartnerChargePack(ChargePackItem chargePackItem, int payType, String payChannel,
                                     String sessionKey) {
        LogUtils.d("PaymentHelper", "doPartnerChargePack:chargePackItem:",
                chargePackItem, "type:", payType, "dcsn:", payChannel, "session_key:", sessionKey);
        // The user token travels in the URL query next to the f source, and again as a secured
        // POST parameter below.
        Map<String, String> params = new HashMap<>();
        params.put("f", AppConstants.ES_FROM);
        params.put("token", UserUtils.getUserToken());
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.doPartnerCharge, params);
        LogUtils.d("PaymentHelper", "doPartnerChargePack:url:", HttpConstant.WALLET.doPartnerCharge);

        SecurityPostModelRequest request = new SecurityPostModelRequest<>(url,
                new PartnerChargeListener(this, payType, chargePackItem));
        request.addSecurityPostParameter("pack_id", chargePackItem.pack_id);
        // Parsed the same way as in PartnerChargeListener, so an unparsable rmb is sent as 0.0
        // instead of stopping the request.
        double price = 0.0;
        try {
            price = Double.parseDouble(chargePackItem.rmb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.addSecurityPostParameter("price_rmb", price);
        request.addSecurityPostParameter("partner_id", getPartnerId());
        request.addSecurityPostParameter("partner_token", UserUtils.getThirdPartyToken());
        request.addSecurityPostParameter("dcsn", payChannel);
        request.addSecurityPostParameter("partner", AppConstants.PARTNER_SOURCE);
        request.addSecurityPostParameter("session_key", sessionKey);
        request.addSecurityPostParameter("token", UserUtils.getUserToken());

        HttpClient.addRequest(request);
    }

    /**
     * Charges a free amount: bi is sent as amount together with the given price instead of a pack
     * id, and the reply goes to PartnerChargeListener2.
     */
    final void doPartnerCharge(double price, int payType, int bi, String payChannel, String sessionKey) {
        LogUtils.d("PaymentHelper", "doPartnerCharge:amount:", bi);
        Map<String, String> params = new HashMap<>();
        params.put("f", AppConstants.ES_FROM);
        params.put("token", UserUtils.getUserToken());
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.doPartnerCharge, params);
        LogUtils.d("PaymentHelper", "doPartnerCharge:url:", HttpConstant.WALLET.doPartnerCharge);

        SecurityPostModelRequest request = new SecurityPostModelRequest<>(url,
                new PartnerChargeListener2(this, payType, price));
        request.addSecurityPostParameter("amount", bi);
        request.addSecurityPostParameter("price_rmb", price);
        request.addSecurityPostParameter("partner_id", getPartnerId());
        request.addSecurityPostParameter("partner_token", UserUtils.getThirdPartyToken());
        request.addSecurityPostParameter("dcsn", payChannel);
        request.addSecurityPostParameter("partner", AppConstants.PARTNER_SOURCE);
        request.addSecurityPostParameter("session_key", sessionKey);
        request.addSecurityPostParameter("token", UserUtils.getUserToken());
        HttpClient.addRequest(request);
    }

    /**
     * Parses response.data into PartnerChargeDataBean. Only errno 0 with parsed data reaches
     * onPartnerChargeLoaded along with the pay type; every other case calls onError with the
     * server errno and an empty message.
     */
    static void handleChargeResult(BaseBean response, int type, PaymentCallback callback) {
        LogUtils.d("PaymentHelper", "handleChargeResult:chargeBean:", response, "type:", type);
        PartnerChargeDataBean data = GsonUtils.fromJson(response.data, PartnerChargeDataBean.class);
        if (response.errno == 0 && data != null) {
            if (null != callback) {
                callback.onPartnerChargeLoaded(data, type);
            }
        } else {
            if (null != callback) {
                callback.onError(response.errno, "");
            }
        }
    }

    public void loadChargePacks() {
        getChargePackList(new ChargePackListListener(this));
    }

    /**
     * 获取充值档位列表
     */
    public void getChargePackList(ModelRequestListener listener) {
        // Asks for the first 50 packs only, with start 0 and length 50. The caller's listener gets
        // the raw reply, whereas loadChargePacks filters it through ChargePackListListener.
        Map<String, String> params = new HashMap<>();
        params.put("f", AppConstants.ES_FROM);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.partnerChargePack, params);
        LogUtils.d("PaymentHelper", "getChargePackList:url:", url);

        SecurityPostModelRequest request = new SecurityPostModelRequest<>(url, listener);
        request.addSecurityPostParameter("token", UserUtils.getUserToken());
        request.addSecurityPostParameter("platform", 1);
        request.addSecurityPostParameter("appid", AppConstants.THIRD_APPID);
        request.addSecurityPostParameter("start", 0);
        request.addSecurityPostParameter("length", 50);

        HttpClient.addRequest(request);
    }

    /**
     * 发起支付请求前，需要拿到服务端生成的sessionKey
     */
    protected void payPartnerChargePack(ChargePackItem chargePackItem, int payType, String payChannel) {
        // Sends only the partner id and partner source. The pack, pay type and dcsn are held in
        // SessionKeyListener for the follow-up charge request.
        LogUtils.d("PaymentHelper", "payPartnerChargePack:chargePackItem:",
                chargePackItem, "type:", payType, "dcsn:", payChannel);
        Map<String, String> params = new HashMap<>();
        params.put("f", AppConstants.ES_FROM);
        params.put("token", UserUtils.getUserToken());
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.chargeSessionKey, params);
        LogUtils.d("PaymentHelper", "payPartnerChargePack:url:", HttpConstant.WALLET.chargeSessionKey);

        SecurityPostModelRequest request = new SecurityPostModelRequest<>(url,
                new SessionKeyListener(this, chargePackItem, payType, payChannel));
        request.addSecurityPostParameter("partner_id", getPartnerId());
        request.addSecurityPostParameter("partner", AppConstants.PARTNER_SOURCE);

        HttpClient.addRequest(request);
    }

    /**
     * Amount counterpart of payPartnerChargePack: it sends the same session key request, and
     * PartnerChargePackListener holds rmb, type, bi and dcsn.
     */
    protected void payPartnerCharge(double rmb, int payType, int bi, String payChannel) {
        LogUtils.d("PaymentHelper", "payPartnerCharge:rmb:", rmb, "type:", payType,
                "dcsn:", payChannel, "amount:", bi);
        Map<String, String> params = new HashMap<>();
        params.put("f", AppConstants.ES_FROM);
        params.put("token", UserUtils.getUserToken());
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.chargeSessionKey, params);
        LogUtils.d("PaymentHelper", "payPartnerChargePack:url:", HttpConstant.WALLET.chargeSessionKey);

        SecurityPostModelRequest request = new SecurityPostModelRequest<>(url,
                new PartnerChargePackListener(this, rmb, payType, bi, payChannel));
        request.addSecurityPostParameter("partner_id", getPartnerId());
        request.addSecurityPostParameter("partner", AppConstants.PARTNER_SOURCE);

        HttpClient.addRequest(request);
    }

    /**
     * 持有厂商支付结果的回调，在余额不足且厂商支付成功时调用此接口。
     */
    public void setCallback(BalanceNotEnoughListener callback) {
        this.callback2 = callback;
    }

    /**
     * 通知厂商发起支付，用生成的key校验厂商的回调
     */
    void notifyPartnerPayment(double rmb) {

        // Without a registered partner exchange callback nothing is sent, and partnerKey keeps its
        // previous value.
        if (SDKCore.getInstance().mPartnerExchangeCallback != null) {
            // The key is the current time in milliseconds as text, and rmb is narrowed to float
            // for the partner call.
            this.partnerKey = String.valueOf(System.currentTimeMillis());
            SDKCore.getInstance().mPartnerExchangeCallback.onPartnerPayment(
                    (float) rmb, this.partnerKey, new BalanceCheckCallback(this));
        }
    }

    /** The billing point sent with a charge; the host sets none, so the server picks its default. */
    public static String getCurrentDcsn() {
        return "";
    }

    /**
     * Implemented by the host to learn that the partner's payment answer was verified.
     */
    public interface BalanceNotEnoughListener {
        void onBalanceNotEnough();
    }
}
