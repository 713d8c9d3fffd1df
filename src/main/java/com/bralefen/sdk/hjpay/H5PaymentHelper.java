/*
 * Builds and queues the signed POST requests for the H5 payment flow: loading the charge-pack
 * list, buying a pack, and charging a free amount. Each request goes to HttpClient with a listener
 * that holds this helper, and that listener reports to the callback field inherited from
 * PaymentBase when the reply arrives. Both charge methods put f and the user token in the URL
 * query and send the token again in the post body. They pass the caller's source both to the
 * server and to the listener. None of these requests checks or sets the inherited requesting flag.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostModelRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.H5ChargeResult;

import java.util.HashMap;
import java.util.Map;

public class H5PaymentHelper extends PaymentBase {

    /**
     * Takes the H5-specific callback so that H5ChargeListener and H5ChargePackListener can cast
     * the stored callback back to it.
     */
    public H5PaymentHelper(H5PaymentCallback callback) {
        super(callback);
    }

    public void loadChargePacks() {
        ChargePackListListener2 listener = new ChargePackListListener2(this);
        requestChargePacks(listener);
    }

    /**
     * Buys the pack identified by item.pack_id, so item must be non-null. The dcsn string is sent
     * unchanged, and the listener also keeps source so that the result is reported with it.
     */
    public void startH5ChargePack(ChargePackItem item, int source, String dcsn) {
        H5ChargePackListener listener = new H5ChargePackListener(this, source);
        Map<String, String> params = new HashMap<String, String>();
        params.put("f", AppConstants.ES_FROM);
        params.put("token", UserUtils.getUserToken());
        String url = "https://api.open.livehost.example/api/?sdk_module=payment&sdk_method=charge.partnerH5ChargePack";
        url = HttpUtils.formatUrlByMethod(url, params);
        SecurityPostModelRequest req = new SecurityPostModelRequest(url, listener);
        req.addSecurityPostParameter("token", UserUtils.getUserToken());
        req.addSecurityPostParameter("uid", UserUtils.getUserId());
        req.addSecurityPostParameter("charge_pack", item.pack_id);
        req.addSecurityPostParameter("source", source);
        req.addSecurityPostParameter("partner_id", UserUtils.getThirdPartyId());
        req.addSecurityPostParameter("partner", AppConstants.PARTNER_SOURCE);
        req.addSecurityPostParameter("dcsn", dcsn);
        req.addSecurityPostParameter("appid", AppConstants.THIRD_APPID);
        req.addSecurityPostParameter("return_url", "http://www.livehost.example/");
        HttpClient.addRequest(req);
        LogUtils.d("PaymentHelper", "h5ChargePack:url:", req.getUrl());
    }

    /**
     * Charges totalFee, sent as price_rmb, instead of a pack. Otherwise the request matches
     * startH5ChargePack and goes to the partnerH5Charge method.
     */
    public void startH5Charge(double totalFee, int source, String dcsn) {
        H5ChargeListener listener = new H5ChargeListener(this, source);
        Map<String, String> params = new HashMap<String, String>();
        params.put("f", AppConstants.ES_FROM);
        params.put("token", UserUtils.getUserToken());
        String url = "https://api.open.livehost.example/api/?sdk_module=payment&sdk_method=charge.partnerH5Charge";
        url = HttpUtils.formatUrlByMethod(url, params);
        SecurityPostModelRequest req = new SecurityPostModelRequest(url, listener);
        req.addSecurityPostParameter("token", UserUtils.getUserToken());
        req.addSecurityPostParameter("uid", UserUtils.getUserId());
        req.addSecurityPostParameter("price_rmb", totalFee);
        req.addSecurityPostParameter("source", source);
        req.addSecurityPostParameter("partner_id", UserUtils.getThirdPartyId());
        req.addSecurityPostParameter("partner", AppConstants.PARTNER_SOURCE);
        req.addSecurityPostParameter("dcsn", dcsn);
        req.addSecurityPostParameter("appid", AppConstants.THIRD_APPID);
        req.addSecurityPostParameter("return_url", "http://www.livehost.example/");
        HttpClient.addRequest(req);
        LogUtils.d("PaymentHelper", "h5Charge:url:", req.getUrl());
    }

    /**
     * Accepts any listener, so callers other than loadChargePacks can parse the reply themselves.
     * Only f goes in the query here and the token travels in the post body. A start of 0 with a
     * length of 50 asks for the first 50 packs.
     */
    public void requestChargePacks(ModelRequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("f", AppConstants.ES_FROM);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getChargePack, params);
        LogUtils.d("PaymentHelper", "getChargePackList:url:", url);
        SecurityPostModelRequest req = new SecurityPostModelRequest(url, listener);
        req.addSecurityPostParameter("token", UserUtils.getUserToken());
        req.addSecurityPostParameter("platform", 1);
        req.addSecurityPostParameter("start", 0);
        req.addSecurityPostParameter("length", 50);
        HttpClient.addRequest(req);
    }

    public interface H5PaymentCallback extends PaymentCallback {
        void onH5ChargeResult(H5ChargeResult chargeResult, int actualChargeType);
    }
}
