/*
 * Answers a request concerning one user id with a UserBean of type 9 carrying that id. Success
 * ignores the response, and failure passes errno to checkTokenInvalid and sets errno, not errmsg,
 * on the event.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class UserIdRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;
    final String userId;

    UserIdRequestListener(UserHttpManager httpManager, String userId) {
        this.httpManager = httpManager;
        this.userId = userId;
    }

    @Override
    public void onResponse(Object object) {
        handleUserIdResponse((BaseBean) object);
    }

    /**
     * A null response is treated as success as well.
     */
    public void handleUserIdResponse(BaseBean response) {
        UserBean event = new UserBean(9);
        event.mUserId = userId;
        EventBusManager.post(event);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        // checkTokenInvalid runs before the event is posted.
        httpManager.checkTokenInvalid(errno);
        UserBean event = new UserBean(9);
        event.mUserId = userId;
        event.errno = errno;
        EventBusManager.post(event);
    }

}
