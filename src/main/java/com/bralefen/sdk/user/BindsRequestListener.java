/*
 * Forwards the server's list of bound sources as a type-21 UserBean on the event bus. On failure
 * it posts the same type with errno and the localized message, after the manager has checked the
 * code for an invalid token.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.BindsData;
import com.bralefen.sdk.user.bean.UserBean;

class BindsRequestListener implements ModelRequestListener<BindsData> {

    final UserHttpManager httpManager;

    BindsRequestListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void handleBindsResponse(BindsData response) {
        if (response != null) {
            UserBean bean = new UserBean(21);
            bean.errno = response.errno;
            // The list reference is passed as the response holds it, empty or null included.
            bean.binds = response.binds;
            EventBusManager.post(bean);
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(21);
        bean.errno = errno;
        bean.errmsg = errMsg;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(BindsData result) {
        handleBindsResponse(result);
    }
}
