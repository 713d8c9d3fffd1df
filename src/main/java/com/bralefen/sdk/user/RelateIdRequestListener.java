/*
 * Posts the outcome of a request about one relate id as a UserBean of type 10 that carries the id.
 * Any response, even null, counts as success and leaves errno unset. A failure passes errno to
 * checkTokenInvalid first, then puts only errno on the event, with no message.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class RelateIdRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;
    final String relateId;

    RelateIdRequestListener(UserHttpManager httpManager, String relateId) {
        this.httpManager = httpManager;
        this.relateId = relateId;
    }

    @Override
    public void onResponse(Object object) {
        handleRelateIdResponse((BaseBean) object);
    }

    public void handleRelateIdResponse(BaseBean response) {
        UserBean event = new UserBean(10);
        event.mRelateId = relateId;
        EventBusManager.post(event);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        // Runs before the post, for every failure code.
        httpManager.checkTokenInvalid(errno);
        UserBean event = new UserBean(10);
        event.mRelateId = relateId;
        event.errno = errno;
        EventBusManager.post(event);
    }

}
