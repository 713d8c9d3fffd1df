package com.bralefen.sdk.liveplay.detail.view;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;

/** The host's answer to a share: a failure with a message is shown. */
class ShareActionListener implements PartnerResultCallback<Object> {
    final DetailTopBar topBar;

    ShareActionListener(DetailTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(int errno, String msg) {
        if (msg != null && !msg.isEmpty()) {
            ToastUtils.showShort(topBar.getContext(), msg);
        }
    }
}
