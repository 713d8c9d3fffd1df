/*
 * Turns the result of a follow request into a UserBean of type 3 and posts it on the event bus,
 * tagged with the user id given to the constructor. A success posts the response's errno. A
 * failure first passes its error number to the manager's token check, then posts the errno and
 * message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class FollowUserListener implements ModelRequestListener {
    final String userId;
    final UserHttpManager manager;

    FollowUserListener(UserHttpManager userHttpManager, String userId) {
        this.manager = userHttpManager;
        this.userId = userId;
    }

    public void handleFollowResponse(BaseBean response) {
        LogUtils.d("UserHttpManager", "followUser:onResponse:response=" + response);
        // A null response posts nothing, so subscribers waiting for a type 3 event get none.
        if (response != null) {
            UserBean userBean = new UserBean(3);
            userBean.errno = response.errno;
            LogUtils.d("UserHttpManager", "followUser:onResponse:bean.errno=" + userBean.errno);
            userBean.mUserId = userId;
            EventBusManager.post(userBean);
        }
    }

    @Override
    public void onFailure(HttpError httpError, int errno, String msg) {
        LogUtils.d("UserHttpManager", "followUser:onFailure:errno=" + errno + "msg=" + msg);
        // The token check runs before the event is posted.
        manager.checkTokenInvalid(errno);
        UserBean userBean = new UserBean(3);
        userBean.mUserId = userId;
        userBean.errno = errno;
        userBean.errmsg = msg;
        EventBusManager.post(userBean);
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the response is a BaseBean; any other type throws ClassCastException.
        handleFollowResponse((BaseBean) response);
    }
}
