/*
 * Reports a request about one relate id back as a UserBean of type 11 holding that id. Success
 * ignores the response body, while failure first hands errno to checkTokenInvalid and then sets
 * errno on the event but leaves errmsg unset, so subscribers see only the code.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class RelateIdReportListener implements ModelRequestListener {

    final UserHttpManager httpManager;
    final String relateId;

    RelateIdReportListener(UserHttpManager httpManager, String relateId) {
        this.httpManager = httpManager;
        this.relateId = relateId;
    }

    @Override
    public void onResponse(Object object) {
        handleRelateReportResponse((BaseBean) object);
    }

    /**
     * Any response, even null, counts as success here.
     */
    public void handleRelateReportResponse(BaseBean response) {
        UserBean event = new UserBean(11);
        event.mRelateId = relateId;
        EventBusManager.post(event);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        UserBean event = new UserBean(11);
        event.mRelateId = relateId;
        event.errno = errno;
        EventBusManager.post(event);
    }

}
