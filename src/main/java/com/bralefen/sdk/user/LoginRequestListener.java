/*
 * Handles a mobile login reply. A non-null reply saves the returned AuthorBean, marks the user as
 * having a password, sets the source to "mobile" and stores the phone number. It then posts a
 * type-15 UserBean, asks the manager for the user record and runs the Login task. Failure posts
 * the same type with errno and the localized message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.manager.TaskManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;

class LoginRequestListener implements ModelRequestListener<AuthorBean> {

    final UserHttpManager httpManager;
    final String phoneNumber;

    LoginRequestListener(UserHttpManager httpManager, String phoneNumber) {
        this.httpManager = httpManager;
        this.phoneNumber = phoneNumber;
    }

    public void handleLoginResponse(AuthorBean response) {
        if (response != null) {
            UserManager.saveUser(response);
            // These values are set on every successful reply without checking its errno.
            UserUtils.setHasPassword(true);
            UserUtils.setUserSource("mobile");
            UserUtils.setUserPhoneNumber(phoneNumber);

            UserBean bean = new UserBean(15);
            bean.anchorBean = response;
            bean.errno = response.errno;
            EventBusManager.post(bean);

            // Runs after the saves above and passes null as the second argument.
            httpManager.getUser(UserUtils.getUserId(), null);
            TaskManager.getInstance().execTask(TaskManager.TaskId.Login, response);
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        // The server's msg is logged before it is localized, so the log shows the original text.
        LogUtils.d("UserHttpManager", "login msg = " + msg + "errno=" + errno);

        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(15);
        bean.errno = errno;
        bean.errmsg = errMsg;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(AuthorBean result) {
        handleLoginResponse(result);
    }
}
