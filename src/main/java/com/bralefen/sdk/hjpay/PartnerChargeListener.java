/*
 * Handles the server reply to a pack charge sent by PaymentHelper.doPartnerChargePack. A
 * successful reply is parsed by PaymentHelper.handleChargeResult, and a failure is reported to the
 * helper's callback through onError.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;

class PartnerChargeListener implements ModelRequestListener {

    final PaymentHelper helper;
    final int chargeType;
    final ChargePackItem chargePackItem;

    PartnerChargeListener(PaymentHelper helper, int type, ChargePackItem chargePackItem) {
        this.helper = helper;
        this.chargeType = type;
        this.chargePackItem = chargePackItem;
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.d("PaymentHelper", "doPartnerChargePack:onFailure:errno:", errno, "msg:", msg);

        // For errno 2202, which PaymentBaseActivity.onError pairs with the balance-not-enough
        // message, the host partner is asked to pay the pack price; the error is still reported to
        // the callback afterwards.
        if (errno == 2202) {
            double price = 0.0;
            try {
                // A pack rmb of "6.5" gives 6.5. A null or unparsable value leaves the price at
                // 0.0 and only prints the stack trace.
                price = Double.parseDouble(this.chargePackItem.rmb);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.helper.notifyPartnerPayment(price);
        }

        if (null != this.helper.callback) {
            this.helper.callback.onError(errno, msg);
        }
    }

    @Override
    public void onResponse(Object object) {
        onChargeResponse((BaseBean) object);
    }

    public void onChargeResponse(BaseBean response) {
        LogUtils.d("PaymentHelper", "doPartnerChargePack:onResponse:response:", response,
                "response.data:", response.data);
        PaymentHelper.handleChargeResult(response, this.chargeType, this.helper.callback);
    }
}
