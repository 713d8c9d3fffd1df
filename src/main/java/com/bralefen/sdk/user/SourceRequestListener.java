/*
 * Reports the result of a source-related request as a type-22 UserBean that always carries the
 * source given to the constructor. Success adds the server errno; failure adds errno and the
 * localized message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class SourceRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;
    /**
     * Echoed on both the success and the failure bean so subscribers can match the event to its
     * request.
     */
    final String source;

    SourceRequestListener(UserHttpManager httpManager,
                          String source) {
        this.httpManager = httpManager;
        this.source = source;
    }

    public void handleSourceResponse(BaseBean response) {
        // A null response posts no event.
        if (response != null) {
            UserBean bean = new UserBean(22);
            bean.errno = response.errno;
            bean.source = source;
            EventBusManager.post(bean);
        }

    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(22);
        bean.errno = errno;
        bean.errmsg = errMsg;
        bean.source = source;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(Object result) {
        handleSourceResponse((BaseBean) result);
    }
}
