/*
 * Handles a password update reply. A non-null reply marks the user as having a password and posts
 * a type-18 UserBean with the server errno. Failure lets the manager check for an invalid token,
 * then posts errno and the localized message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;

class UpdatePasswordRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;

    UpdatePasswordRequestListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void handleUpdatePasswordResponse(BaseBean response) {
        if (response != null) {
            // Set regardless of the errno in the response.
            UserUtils.setHasPassword(true);

            UserBean bean = new UserBean(18);
            bean.errno = response.errno;
            EventBusManager.post(bean);
        }

    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(18);
        bean.errno = errno;
        bean.errmsg = errMsg;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(Object result) {
        handleUpdatePasswordResponse((BaseBean) result);
    }
}
