/*
 * Runnable that clears the wxLaunched flag on the activity held by the given PayWebViewClient.
 */
package com.bralefen.sdk.hjpay;

class ResetFlagTask implements Runnable {

    final H5PayActivity.PayWebViewClient listener;

    ResetFlagTask(H5PayActivity.PayWebViewClient listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.wxLaunched = false;
    }
}
