/*
 * Handles the reply to a captcha retry in the same way as the first captcha request. It parses the
 * data string as JSON, reads "captcha" and posts a type-16 UserBean, or on failure posts errno and
 * the localized message. Because both classes post type 16, subscribers receive first requests and
 * retries alike.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaRetryListener implements ModelRequestListener {

    final UserHttpManager httpManager;

    CaptchaRetryListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void handleCaptchaResponse(BaseBean response) {
        if (response != null) {
            try {
                UserBean bean = new UserBean(16);
                bean.errno = response.errno;
                // Malformed or non-object data throws JSONException, which is printed and
                // swallowed, so no bean is posted in that case.
                JSONObject obj = new JSONObject(response.data);
                if (obj != null) {
                    // A missing key yields an empty string rather than null.
                    bean.captcha = obj.optString("captcha");
                }
                EventBusManager.post(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(16);
        bean.errno = errno;
        bean.errmsg = errMsg;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(Object result) {
        handleCaptchaResponse((BaseBean) result);
    }
}
