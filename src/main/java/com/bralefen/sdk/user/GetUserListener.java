/*
 * Handles the reply to a request that returns an AuthorBean. On success it saves the author
 * through UserManager, then posts a UserBean of type 31 that carries the author and its errno. On
 * failure it runs the manager's token check and posts a type 31 bean with the errno and message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;

class GetUserListener implements ModelRequestListener<AuthorBean> {
    final UserHttpManager manager;

    GetUserListener(UserHttpManager userHttpManager) {
        this.manager = userHttpManager;
    }

    public void handleAuthorResponse(AuthorBean authorBean) {
        // A null author is neither saved nor posted.
        if (authorBean != null) {
            UserManager.saveUser(authorBean);
            UserBean userBean = new UserBean();
            // The no-argument constructor leaves type at 0, so it is set here and again in
            // onFailure.
            userBean.type = 31;
            userBean.anchorBean = authorBean;
            userBean.errno = authorBean.errno;
            EventBusManager.post(userBean);
        }
    }

    @Override
    public void onFailure(HttpError httpError, int errno, String msg) {
        LogUtils.d("UserHttpManager", "getUser:onFailure:msg = " + msg + "errno=" + errno);
        manager.checkTokenInvalid(errno);
        UserBean userBean = new UserBean();
        userBean.type = 31;
        userBean.errno = errno;
        userBean.errmsg = msg;
        EventBusManager.post(userBean);
    }

    @Override
    public void onResponse(AuthorBean response) {
        handleAuthorResponse(response);
    }
}
