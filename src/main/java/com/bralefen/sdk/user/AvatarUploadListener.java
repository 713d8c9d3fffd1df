/*
 * Second step of an avatar change: takes the url of the uploaded avatar and sends it under the key
 * avatar through httpManager.modifyUser, so the PartnerResultCallback reports on the profile
 * update, not on the upload itself.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.network.HttpApi;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.user.bean.AvatarBean;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadListener implements ModelRequestListener<AvatarBean> {

    final UserManager userManager;
    final PartnerResultCallback callback;

    AvatarUploadListener(UserManager userManager, PartnerResultCallback callback) {
        this.userManager = userManager;
        this.callback = callback;
    }

    @Override
    public void onResponse(AvatarBean object) {
        handleAvatarUploadResponse((AvatarBean) object);
    }

    public void handleAvatarUploadResponse(AvatarBean response) {

        // A null response and a JSONException both report errno 1 with HttpApi.getErrMsg(1); on
        // success the callback is handed to modifyUser, which then does the reporting.
        if (response != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("avatar", response.url);
                userManager.httpManager.modifyUser(object.toString(), null, callback);
            } catch (JSONException e) {
                if (null != callback)
                    callback.onFailure(1, HttpApi.getErrMsg(1));
            }
        } else {
            if (null != callback)
                callback.onFailure(1, HttpApi.getErrMsg(1));
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        // With a null callback, upload failures are dropped; otherwise errno and msg pass through
        // unchanged.
        if (null != callback)
            callback.onFailure(errno, msg);
    }

}
