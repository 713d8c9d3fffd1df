/*
 * Second step of a pack charge: takes the session key reply to PaymentHelper.payPartnerChargePack.
 * When it holds a key, it starts doPartnerChargePack with the stored pack, pay type and dcsn;
 * otherwise it reports an error to the helper's callback.
 */
package com.bralefen.sdk.hjpay;

import android.text.TextUtils;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;

import org.json.JSONException;
import org.json.JSONObject;

class SessionKeyListener implements ModelRequestListener {

    final PaymentHelper helper;
    final ChargePackItem item;
    final int chargeType;
    final String dcsn;

    SessionKeyListener(PaymentHelper helper, ChargePackItem item, int chargeType, String dcsn) {
        this.helper = helper;
        this.item = item;
        this.chargeType = chargeType;
        this.dcsn = dcsn;
    }

    /**
     * A transport failure passes the server errno and message straight through, and no charge is
     * started.
     */
    @Override
    public void onFailure(HttpError error, int errno, String msg) {

        LogUtils.d("PaymentHelper", "payPartnerChargePack:onFailure,error:",
                errno, ", msg:", msg);
        if (null != this.helper.callback) {
            this.helper.callback.onError(errno, msg);
        }
    }

    @Override
    public void onResponse(Object object) {
        onSessionKeyLoaded((BaseBean) object);
    }

    /**
     * sessionKey stays empty if data is not JSON or lacks session_key. A non-zero errno or an
     * empty key then reports errno -1 with the generic charge-info message, which
     * PaymentBaseActivity.onError shows unchanged.
     */
    public void onSessionKeyLoaded(BaseBean response) {

        LogUtils.d("PaymentHelper", "payPartnerChargePack:response:",
                response, "response.data:", response.data);
        String sessionKey = "";

        try {
            JSONObject data = new JSONObject(response.data);
            sessionKey = data.getString("session_key");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ((response.errno != 0) || TextUtils.isEmpty(sessionKey)) {
            if (null != this.helper.callback) {
                this.helper.callback.onError(-1,
                        StringUtils.getString(R.string.hj_ui_payment_request_charge_info_failed));
            }
            return;
        }

        this.helper.doPartnerChargePack(this.item, this.chargeType, this.dcsn, sessionKey);
    }
}
