/*
 * Receives the JSON reply to the list-authority check and stores it as 1 or 0, both on
 * SecretLiveManager.authority and in preferences. A null reply changes nothing, and failures are
 * only logged, so the previous value stays.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;

import org.json.JSONObject;

class AuthorityListener implements JsonRequestListener {

    final SecretLiveManager manager;

    AuthorityListener(SecretLiveManager manager) {
        this.manager = manager;
    }

    public void onAuthorityLoaded(JSONObject object) {
        if (object != null) {
            // optBoolean yields false when "data" is missing or cannot be read as a boolean, so
            // such a reply stores 0, while {"data":true} stores 1.
            boolean success = object.optBoolean("data");
            if (success) {
                manager.authority = 1;
            } else {
                manager.authority = 0;
            }
            PreferenceManager.setInt("secret_get_list_authority", manager.authority);
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        LogUtils.e("SecretLiveManager", "check GetListAuthority failed, errno=" + errno + ", errmsg=" + msg, e);
    }

    @Override
    public void onResponse(JSONObject response) {
        onAuthorityLoaded(response);
    }

}
