/*
 * Handles the first step of a partner pack purchase, where the server's reply must carry a
 * session_key in its data JSON. Only then does PaymentHelper.doPartnerCharge run the charge, using
 * the price, source, charge type and dcsn kept from the start. Any other outcome ends in an error
 * on the helper's callback, so doPartnerCharge runs only with a non-empty session key.
 */
package com.bralefen.sdk.hjpay;

import android.text.TextUtils;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起充值礼包请求的回调
 * 此时还需要支付动作
 */
class PartnerChargePackListener implements ModelRequestListener {
    private final PaymentHelper paymentHelper;
    /**
     * The values price, source, chargeType and dcsn are only carried through to doPartnerCharge.
     */
    private final double price;
    private final int source;
    private final String dcsn;
    private final int chargeType;

    PartnerChargePackListener(PaymentHelper paymentHelper, double price, int source, int chargeType, String dcsn) {
        this.paymentHelper = paymentHelper;
        this.price = price;
        this.source = source;
        this.chargeType = chargeType;
        this.dcsn = dcsn;
    }

    public void handleChargeResponse(BaseBean response) {
        LogUtils.d("PaymentHelper", "payPartnerChargePack:response:", response, "response.data:", response.data);
        // This stays empty when data is not a JSON object or lacks session_key, because the
        // JSONException is caught. The reply then takes the error branch even when errno is 0.
        String sessionKey = "";
        try {
            JSONObject json = new JSONObject(response.data);
            sessionKey = json.getString("session_key");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (response.errno == 0 && !TextUtils.isEmpty(sessionKey)) {
            paymentHelper.doPartnerCharge(price, source, chargeType, dcsn, sessionKey);
        } else {
            if (paymentHelper.callback != null) {
                paymentHelper.callback.onError(-1, StringUtils.getString(R.string.hj_ui_payment_request_charge_info_failed));
            }
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        LogUtils.d("PaymentHelper", "payPartnerChargePack:onFailure,error:", errno, ", msg:", msg);
        if (paymentHelper.callback != null) {
            paymentHelper.callback.onError(errno, msg);
        }
    }

    @Override
    public void onResponse(Object resultObject) {
        handleChargeResponse((BaseBean) resultObject);
    }
}
