/*
 * Reports the result of a simple operation as a type-26 UserBean on the event bus. Success carries
 * only the server errno; failure lets the manager check the code for an invalid token, then adds
 * the localized message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class SimpleOperationRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;

    SimpleOperationRequestListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void handleSimpleOperationResponse(BaseBean response) {
        // Nothing is posted for a null response, so a waiting subscriber gets no event.
        if (response != null) {
            UserBean bean = new UserBean(26);
            bean.errno = response.errno;
            EventBusManager.post(bean);
        }

    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(26);
        bean.errno = errno;
        bean.errmsg = errMsg;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(Object result) {
        handleSimpleOperationResponse((BaseBean) result);
    }
}
