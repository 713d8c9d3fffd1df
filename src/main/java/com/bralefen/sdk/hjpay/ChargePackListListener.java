/*
 * Relays the result of the charge pack list request to the helper's PaymentCallback. A loaded list
 * with errno 0 goes to onChargePackLoaded; a transport failure, a null bean or a non-zero errno
 * goes to onChargePackError.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;

class ChargePackListListener implements ModelRequestListener<ChargePackBean> {

    final PaymentHelper helper;

    ChargePackListListener(PaymentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.d("PaymentHelper", "getChargePackList:onFailure:errno:", errno,
                ", msg:", msg);

        if (null != this.helper.callback) {
            this.helper.callback.onChargePackError();
        }
    }

    @Override
    public void onResponse(ChargePackBean object) {
        onChargePackLoaded((ChargePackBean) object);
    }

    /**
     * A bean can arrive over HTTP yet carry a server errno. For example, errno 0 loads the packs,
     * while errno 5 is treated the same as a network failure. A null callback drops the result.
     */
    public void onChargePackLoaded(ChargePackBean packBean) {
        LogUtils.d("PaymentHelper", "getChargePackList:onResponse:packBean:",
                packBean);
        if ((null != packBean) && (packBean.errno == 0)) {
            if (null != this.helper.callback) {
                this.helper.callback.onChargePackLoaded(packBean);
            }
        } else {
            if (null != this.helper.callback) {
                this.helper.callback.onChargePackError();
            }
        }
    }
}
