/*
 * Posts a type-32 UserBean naming the user and notice text passed to the constructor. On success
 * nothing from the response is used. On failure the bean carries the user id, errno and the
 * server's msg.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class NoticeRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;
    final String userId;
    final String notice;

    NoticeRequestListener(UserHttpManager httpManager, String userId, String notice) {
        this.httpManager = httpManager;
        this.userId = userId;
        this.notice = notice;
    }

    public void handleNoticeResponse(BaseBean response) {
        // Runs for any response, null included, because the bean is built only from constructor
        // fields.
        UserBean bean = new UserBean(32);
        bean.mUserId = userId;
        bean.notice = notice;
        EventBusManager.post(bean);
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        UserBean bean = new UserBean(32);
        bean.mUserId = userId;
        bean.errno = errno;
        // msg is posted as received; this listener does not call localizeErrorMessage.
        bean.errmsg = msg;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(Object result) {
        handleNoticeResponse((BaseBean) result);
    }
}
