package com.bralefen.sdk.liveplay.detail;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;

/** The host's answer to a share from the edit bar: a failure with a message is shown. */
class ShareCallback implements PartnerResultCallback<Object> {

    final DetailBaseActivity activity;

    ShareCallback(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(int errno, String msg) {
        if (msg != null && !msg.isEmpty() && !activity.isFinishing()) {
            ToastUtils.showShort(activity, msg);
        }
    }
}
