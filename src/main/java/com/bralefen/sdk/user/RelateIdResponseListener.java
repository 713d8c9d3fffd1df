/*
 * Reports the result of a request about one relate id as a UserBean of type 12 holding that id.
 * The same type is used for both outcomes, and only a failure sets errno, never errmsg.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class RelateIdResponseListener implements ModelRequestListener {

    final UserHttpManager httpManager;
    final String relateId;

    RelateIdResponseListener(UserHttpManager httpManager, String relateId) {
        this.httpManager = httpManager;
        this.relateId = relateId;
    }

    @Override
    public void onResponse(Object object) {
        handleRelateResponseError((BaseBean) object);
    }

    /**
     * Despite the name, this runs for every successful response and does not read it.
     */
    public void handleRelateResponseError(BaseBean response) {
        UserBean event = new UserBean(12);
        event.mRelateId = relateId;
        EventBusManager.post(event);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        // errno goes to checkTokenInvalid before the event is built.
        httpManager.checkTokenInvalid(errno);
        UserBean event = new UserBean(12);
        event.mRelateId = relateId;
        event.errno = errno;
        EventBusManager.post(event);
    }

}
