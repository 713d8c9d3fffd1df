/*
 * Turns the result of a follow-cancel request for one user id into a UserBean event of type 4
 * carrying that id. Success and failure use the same type, and only a failure fills errno and
 * errmsg.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class FollowCancelListener implements ModelRequestListener {

    final UserHttpManager httpManager;
    final String userId;

    FollowCancelListener(UserHttpManager httpManager, String userId) {
        this.httpManager = httpManager;
        this.userId = userId;
    }

    @Override
    public void onResponse(Object object) {
        handleFollowCancelResponse((BaseBean) object);
    }

    public void handleFollowCancelResponse(BaseBean response) {
        // The response body is only logged, so any reply, even null, counts as success.
        LogUtils.d("UserHttpManager", "followCancel:onResponse:response=" + response);
        UserBean event = new UserBean(4);
        event.mUserId = userId;
        EventBusManager.post(event);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.d("UserHttpManager", "followCancel:onFailure:errno=" + errno + "msg=" + msg);
        // errno goes to checkTokenInvalid before the event is posted.
        httpManager.checkTokenInvalid(errno);
        UserBean event = new UserBean(4);
        event.mUserId = userId;
        event.errno = errno;
        event.errmsg = msg;
        EventBusManager.post(event);
    }

}
