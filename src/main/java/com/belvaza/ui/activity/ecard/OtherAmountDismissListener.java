package com.belvaza.ui.activity.ecard;

import android.content.DialogInterface;

import com.belvaza.net.HttpRequestHandle;

/** The other-amount dialog closed: its suggested-amount request, if still out, is dropped. */
class OtherAmountDismissListener implements DialogInterface.OnDismissListener {
    final EcardChargePayJineActivity activity;
    final HttpRequestHandle httpHandle;

    OtherAmountDismissListener(final EcardChargePayJineActivity activity, final HttpRequestHandle httpHandle) {
        this.activity = activity;
        this.httpHandle = httpHandle;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        httpHandle.cancel();
    }
}
