/*
 * Handles a set-password reply. A non-null reply marks the user as having a password and posts a
 * type-17 UserBean with the server errno. Failure posts the same type with errno and the localized
 * message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;

class SetPasswordRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;

    SetPasswordRequestListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void handleSetPasswordResponse(BaseBean response) {
        if (response != null) {
            // The flag is set before the event is posted, so subscribers already see the updated
            // state, whatever the errno.
            UserUtils.setHasPassword(true);

            UserBean bean = new UserBean(17);
            bean.errno = response.errno;
            EventBusManager.post(bean);
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(17);
        bean.errno = errno;
        bean.errmsg = errMsg;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(Object result) {
        handleSetPasswordResponse((BaseBean) result);
    }
}
