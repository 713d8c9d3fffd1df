/*
 * After an H5 payment returns, waits for the wallet request to succeed or fail. Either way it then
 * dismisses the progress dialog and posts a ChargeResult on the event bus, and it skips all of
 * this once the activity is finishing.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.wallet.WalletBean;

class H5PaymentResultListener implements ModelRequestListener<WalletBean> {

    final H5PaymentActivity activity;
    final int resultCode;

    H5PaymentResultListener(H5PaymentActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (!this.activity.isFinishing()) {
            this.finishWithResult();
        }
    }

    @Override
    public void onResponse(WalletBean object) {
        WalletBean bean = (WalletBean) object;
        onWalletLoaded(bean);
    }

    public void onWalletLoaded(WalletBean wallet) {
        if (!this.activity.isFinishing()) {
            this.finishWithResult();
        }
    }

    /**
     * resultCode 0 posts success true and any other code posts false. Code 1 leaves the activity
     * open, while any other code, e.g. 2, sets finishAllowed and then calls finish().
     */
    private void finishWithResult() {
        this.activity.progressDialog.dismiss();
        ChargeResult obj = new ChargeResult();
        obj.success = this.resultCode == 0;
        EventBusManager.post(obj);

        if (this.resultCode != 1) {
            this.activity.finishAllowed = true;
            this.activity.finish();
        }
    }
}
