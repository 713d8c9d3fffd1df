/*
 * Receives the host partner's payment answer, which PaymentHelper.notifyPartnerPayment starts.
 * Only when the returned key equals the helper's partnerKey does it tell the registered
 * BalanceNotEnoughListener; a failure only logs and shows a toast.
 */
package com.bralefen.sdk.hjpay;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;

class BalanceCheckCallback implements PartnerResultCallback {

    final PaymentHelper helper;

    BalanceCheckCallback(PaymentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(int obj, String key) {
        LogUtils.d("PaymentHelper", "onBalanceNotEnough---onFailure:obj:", obj, "key:", key);
        ToastUtils.showShort(AppConfig.getAppContext(), "充值失败，请稍后重试");
    }

    @Override
    public void onSuccess(Object key) {
        onKeyVerified((String) key);
    }

    /**
     * Both keys must be non-empty and equal. A missing partnerKey, an empty reply, a mismatch or a
     * null callback2 is ignored without any report.
     */
    void onKeyVerified(String key) {
        LogUtils.d("PaymentHelper", "onBalanceNotEnough---onSuccess:key:", key);
        // 验证key
        if (!TextUtils.isEmpty(this.helper.partnerKey) && !TextUtils.isEmpty(key) &&
                this.helper.partnerKey.equals(key)) {
            if (this.helper.callback2 != null) {
                this.helper.callback2.onBalanceNotEnough();
            }
        }
    }
}
