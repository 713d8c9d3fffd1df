/*
 * Reports the outcome of sending a captcha as a type-30 UserBean on the event bus. On failure the
 * bean also carries the captcha that was sent, together with errno and the localized message, so
 * the caller can see which value was rejected.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

class CaptchaSendRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;
    /**
     * Attached only to the failure bean; the success bean leaves captcha unset.
     */
    final String captcha;

    CaptchaSendRequestListener(UserHttpManager httpManager, String captcha) {
        this.httpManager = httpManager;
        this.captcha = captcha;
    }

    public void handleCaptchaSendResponse(BaseBean response) {
        if (response != null) {
            // A null response posts nothing, so subscribers then receive no event for this
            // request.
            UserBean bean = new UserBean(30);
            bean.errno = response.errno;
            EventBusManager.post(bean);
        }

    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        LogUtils.d("UserHttpManager", "login msg = " + msg);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(30);
        bean.errno = errno;
        bean.errmsg = errMsg;
        bean.captcha = captcha;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(Object result) {
        handleCaptchaSendResponse((BaseBean) result);
    }
}
