/*
 * Handles the result of the silence request that DialogUserProfileManager.silenceUser sends. Any
 * response is cast to BaseBean and counted as success, which shows a toast and closes the card. A
 * failure shows a fixed failure toast whatever the server message. Nothing happens in either case
 * once the activity is gone.
 */
package com.bralefen.sdk.liveinteract.user;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class SilenceUserCallback implements ModelRequestListener {
    final DialogUserProfileManager manager;

    SilenceUserCallback(DialogUserProfileManager manager) {
        this.manager = manager;
    }

    public void onSilenceSucceeded(BaseBean response) {
        if (!manager.isActivityGone()) {
            ToastUtils.showShort(AppConfig.getAppContext(), "禁言成功");
            manager.hiddenDialog();
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String errmsg) {
        if (!manager.isActivityGone()) {
            if (!TextUtils.isEmpty(errmsg)) {}
            ToastUtils.showShort(AppConfig.getAppContext(), "禁言失败");
        }
    }

    @Override
    public void onResponse(Object response) {
        BaseBean bean = (BaseBean)response;
        onSilenceSucceeded(bean);
    }
}
