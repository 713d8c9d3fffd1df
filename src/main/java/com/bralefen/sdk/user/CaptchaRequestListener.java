/*
 * Reads a captcha value from the server reply and posts it in a type-16 UserBean. A failure posts
 * the same type with errno and the localized message, after the manager has checked the error code
 * for an invalid token.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;

    CaptchaRequestListener(UserHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void handleCaptchaResponse(BaseBean response) {
        if (response != null) {
            try {
                UserBean bean = new UserBean(16);
                bean.errno = response.errno;
                // response.data must be a JSON object string; otherwise the JSONException is
                // caught, printed, and no event is posted at all.
                JSONObject obj = new JSONObject(response.data);
                if (obj != null) {
                    // optString yields an empty string when the "captcha" key is missing, so the
                    // bean never carries null from this path.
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
