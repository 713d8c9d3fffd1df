/*
 * Completes a phone login. A non-null AuthorBean is saved, the user source is recorded as "mobile"
 * along with the phone number this listener was built with, and a UserBean of type 14 is posted.
 * Failures post the same type with a message passed through localizeErrorMessage.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;

class PhoneLoginListener implements ModelRequestListener<AuthorBean> {

    final UserHttpManager httpManager;
    final String phoneNumber;

    PhoneLoginListener(UserHttpManager httpManager, String phoneNumber) {
        this.httpManager = httpManager;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResponse(AuthorBean object) {
        handlePhoneLoginResponse(object);
    }

    public void handlePhoneLoginResponse(AuthorBean anchorBean) {
        // A null bean posts nothing, so subscribers waiting for type 14 receive no event.
        if (anchorBean != null) {
            UserManager.saveUser(anchorBean);
            UserUtils.setUserSource("mobile");
            UserUtils.setUserPhoneNumber(phoneNumber);
            UserBean login = new UserBean(14);
            login.anchorBean = anchorBean;
            login.errno = anchorBean.errno;
            EventBusManager.post(login);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        LogUtils.d("UserHttpManager", "login msg = " + msg + "errno=" + errno);
        // Unlike the other listeners here, the raw server message is replaced by httpManager's
        // localized text for this errno.
        String errmsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean login = new UserBean(14);
        login.errno = errno;
        login.errmsg = errmsg;
        EventBusManager.post(login);
    }

}
