/*
 * Handles the response to the kick request that DialogUserProfileManager.kickUser sends for one
 * user id. Any response is cast to BaseBean and treated as success: the id is added to
 * KickUserListManager, a toast is shown, the card closes and the kick listener is notified. A
 * failure shows the server error through ApiError. Both paths do nothing once the activity is
 * gone.
 */
package com.bralefen.sdk.liveinteract.user;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.ApiError;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class KickUserCallback implements ModelRequestListener {
    final DialogUserProfileManager manager;
    final String userId;

    KickUserCallback(DialogUserProfileManager manager, String userId) {
        this.manager = manager;
        this.userId = userId;
    }

    public void onKickSucceeded(BaseBean response) {
        if (!manager.isActivityGone()) {
            KickUserListManager.getInstance().add(userId);
            ToastUtils.showShort(AppConfig.getAppContext(), R.string.hj_ui_kick_success);
            manager.hiddenDialog();
            if (manager.kickListener != null) {
                manager.kickListener.kickSuccess(userId);
            }
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String errmsg) {
        if (!manager.isActivityGone()) {
            ApiError.showToast(AppConfig.getAppContext(), errno, errmsg);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The raw listener type delivers an Object, so the cast assumes the response is a
        // BaseBean.
        BaseBean bean = (BaseBean)response;
        onKickSucceeded(bean);
    }
}
