/*
 * Delivers the outcome of the request made by H5PaymentHelper.startH5ChargePack to the helper's
 * callback, handled the same way as a plain H5 charge but under its own log tags. A non-null
 * result with errno 0 goes to onH5ChargeResult with the stored source, and everything else goes to
 * onError.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.bean.H5ChargeResult;

class H5ChargePackListener implements ModelRequestListener<H5ChargeResult> {
    private final H5PaymentHelper helper;
    private final int source;

    H5ChargePackListener(H5PaymentHelper helper, int source) {
        this.helper = helper;
        this.source = source;
    }

    public void handleChargeResult(H5ChargeResult chargeResult) {
        LogUtils.d("PaymentHelper", "h5ChargePack:onResponse:chargeResult:", chargeResult);
        if (chargeResult != null && chargeResult.errno == 0) {
            // The cast depends on the helper's constructor, which only takes an H5PaymentCallback.
            if (helper.callback != null) {
                ((H5PaymentHelper.H5PaymentCallback) helper.callback).onH5ChargeResult(chargeResult, source);
            }
        } else {
            if (helper.callback != null) {
                // Without a result there is no server errno, so -1 is sent with an empty message.
                helper.callback.onError(chargeResult != null ? chargeResult.errno : -1, "");
            }
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        LogUtils.d("PaymentHelper", "h5ChargePack:onFailure:errno:", errno, ", msg:", msg);
        if (helper.callback != null) {
            helper.callback.onError(errno, msg);
        }
    }

    @Override
    public void onResponse(H5ChargeResult resultObject) {
        handleChargeResult((H5ChargeResult) resultObject);
    }
}
