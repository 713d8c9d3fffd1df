/*
 * Reports the outcome of a mobile code request as a type-5 UserBean on the event bus. Success
 * carries only the server errno; failure also carries the localized message, after the manager has
 * checked the code for an invalid token.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class MobileCodeRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;

    MobileCodeRequestListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void handleMobileCodeResponse(BaseBean response) {
        // Logged before the null check, so a null response still leaves a log line.
        LogUtils.d("UserHttpManager", "getMobileCode:onResponse:response = " + response);
        if (response != null) {
            UserBean bean = new UserBean(5);
            bean.errno = response.errno;
            EventBusManager.post(bean);
        }

    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        // The log tag and text match those used by other listeners, so these lines read like login
        // messages.
        LogUtils.d("UserHttpManager", "login msg = " + msg);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(5);
        bean.errno = errno;
        bean.errmsg = errMsg;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(Object result) {
        handleMobileCodeResponse((BaseBean) result);
    }
}
