/*
 * Turns the reply to the charge-pack list request into a call on the owning helper's callback. A
 * non-null bean with errno 0 goes to onChargePackLoaded, and anything else, including transport
 * failures, ends in onChargePackError.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;

class ChargePackListListener2 implements ModelRequestListener<ChargePackBean> {
    private final H5PaymentHelper helper;

    ChargePackListListener2(H5PaymentHelper helper) {
        this.helper = helper;
    }

    /**
     * A null bean and a bean with a non-zero errno are treated alike, and with no callback set the
     * result is only logged.
     */
    public void handleChargePackResponse(ChargePackBean packBean) {
        LogUtils.d("PaymentHelper", "getChargePackList:onResponse:packBean:", packBean);
        if (packBean != null && packBean.errno == 0) {
            if (helper.callback != null) {
                helper.callback.onChargePackLoaded(packBean);
            }
        } else {
            if (helper.callback != null) {
                helper.callback.onChargePackError();
            }
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        LogUtils.d("PaymentHelper", "getChargePackList:onFailure:errno:", errno, ", msg:", msg);
        if (helper.callback != null) {
            helper.callback.onChargePackError();
        }
    }

    @Override
    public void onResponse(ChargePackBean resultObject) {
        handleChargePackResponse((ChargePackBean) resultObject);
    }
}
