/*
 * Handles a verify-status reply. A non-null reply sets the stored verified result status to 5 and
 * posts a type-25 UserBean with the server errno. Failure lets the manager check for an invalid
 * token, then posts errno and the localized message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;

class VerifyStatusRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;

    VerifyStatusRequestListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void handleVerifyStatusResponse(BaseBean response) {
        if (response != null) {
            // Written for any non-null response, whatever its errno, and before the event is
            // posted.
            UserUtils.setUserVerifiedResultStatus(5);

            UserBean bean = new UserBean(25);
            bean.errno = response.errno;
            EventBusManager.post(bean);
        }

    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        // Failure leaves the stored status unchanged.
        httpManager.checkTokenInvalid(errno);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(25);
        bean.errno = errno;
        bean.errmsg = errMsg;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(Object result) {
        handleVerifyStatusResponse((BaseBean) result);
    }
}
