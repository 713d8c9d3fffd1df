/*
 * Turns the result of a settings request into a UserBean of type 7 posted on EventBusManager. The
 * event carries no id, only errno on failure, and errmsg is left unset. Success and failure both
 * log under the tag UserHttpManager.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class SettingsListener implements ModelRequestListener {

    final UserHttpManager httpManager;

    SettingsListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    @Override
    public void onResponse(Object object) {
        handleSettingsResponse((BaseBean) object);
    }

    public void handleSettingsResponse(BaseBean response) {
        // The response is only logged; any reply, even null, produces the success event.
        LogUtils.d("UserHttpManager", "settings:onResponse:response=" + response);
        UserBean event = new UserBean(7);
        EventBusManager.post(event);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.d("UserHttpManager", "settings:onFailure:errno=" + errno + "msg=" + msg);
        httpManager.checkTokenInvalid(errno);
        UserBean event = new UserBean(7);
        event.errno = errno;
        EventBusManager.post(event);
    }

}
