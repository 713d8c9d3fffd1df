/*
 * Handles the reply to an unblock request started by BlackManager.blackCancelUser. On success it
 * removes the uid from the current user's stored rows and from the in-memory set. Either outcome
 * posts a UserBean event of type 29 carrying the uid, with the errno added on failure, and may
 * show a toast.
 */
package com.bralefen.sdk.user.blacklist;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class BlackCancelListener implements ModelRequestListener<BaseBean> {

    final BlackManager manager;

    final String uid;

    final boolean showToast;

    BlackCancelListener(BlackManager manager, String uid, boolean showToast) {
        this.manager = manager;
        this.uid = uid;
        this.showToast = showToast;
    }

    @Override
    public void onResponse(BaseBean response) {
        handleSuccess(response);
    }
    void handleSuccess(BaseBean response) {
        // The stored row is removed first. The memory set is changed only if it is already loaded,
        // because a later lazy load reads the table, which no longer holds the uid.
        manager.removeBlackBean(uid);
        if (manager.localBlackUids != null) {
            manager.localBlackUids.remove(uid);
        }
        UserBean u = new UserBean(29);
        u.mUserId = uid;
        EventBusManager.post(u);
        if (showToast) {
            ToastUtils.showShort(AppConfig.getAppContext(), "移出黑名单成功");
        }
    }

    @Override
    public void onFailure(HttpError httpError, int errno, String message) {
        UserBean u = new UserBean(29);
        u.mUserId = uid;
        u.errno = errno;
        EventBusManager.post(u);
        if (showToast) {
            ToastUtils.showShort(AppConfig.getAppContext(), "移出黑名单失败");
        }
    }
}
