/*
 * Turns a password-binding reply into a type-19 UserBean on the event bus. Success also marks the
 * user as having a password; failure posts the errno and the localized message instead.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;

class BindPasswordRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;

    BindPasswordRequestListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void handleBindPasswordResponse(BaseBean response) {
        // With a null response the password flag is left unchanged and no event is posted.
        if (response != null) {
            UserUtils.setHasPassword(true);

            UserBean bean = new UserBean(19);
            // The server's errno is passed through unchanged, so subscribers read the outcome from
            // it.
            bean.errno = response.errno;
            EventBusManager.post(bean);
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(19);
        bean.errno = errno;
        bean.errmsg = errMsg;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(Object result) {
        // The cast throws ClassCastException if the network layer delivers anything other than a
        // BaseBean.
        handleBindPasswordResponse((BaseBean) result);
    }
}
