/*
 * Handles the reply to a partner charge request for a PaymentHelper. Successful responses are
 * handed, with the charge type and the helper's callback, to PaymentHelper.handleChargeResult, and
 * failures reach onError.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class PartnerChargeListener2 implements ModelRequestListener {
    private final PaymentHelper paymentHelper;
    private final int chargeType;
    /**
     * The price of this charge, used only by the 2202 branch of onFailure.
     */
    private final double price;

    PartnerChargeListener2(PaymentHelper paymentHelper, int chargeType, double price) {
        this.paymentHelper = paymentHelper;
        this.chargeType = chargeType;
        this.price = price;
    }

    public void handleChargeResponse(BaseBean response) {
        LogUtils.d("PaymentHelper", "doPartnerCharge:onResponse:response:", response, "response.data:", response.data);
        PaymentHelper.handleChargeResult(response, chargeType, paymentHelper.callback);
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        LogUtils.d("PaymentHelper", "payMiCharge:onFailure,error:", errno, ", msg:", msg);
        // For errno 2202 only, the helper is first told about the partner payment with the stored
        // price, and onError is still sent afterwards.
        if (errno == 2202) {
            paymentHelper.notifyPartnerPayment(price);
        }

        if (paymentHelper.callback != null) {
            paymentHelper.callback.onError(errno, msg);
        }
    }

    @Override
    public void onResponse(Object resultObject) {
        handleChargeResponse((BaseBean) resultObject);
    }
}
