/*
 * Receives the profile requested by DialogUserProfileManager.loadProfile. If the activity is still
 * alive, it stores the profile in the manager's author field and calls bindAuthor to fill the
 * card.
 */
package com.bralefen.sdk.liveinteract.user;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

class ProfileLoadCallback implements ModelRequestListener<AuthorBean> {
    final DialogUserProfileManager manager;

    ProfileLoadCallback(DialogUserProfileManager manager) {
        this.manager = manager;
    }

    public void onAuthorLoaded(AuthorBean response) {
        if (!manager.isActivityGone()) {
            manager.author = response;
            manager.bindAuthor();
        }
    }

    /**
     * Failures are ignored, so the placeholders set by resetViews stay on the card.
     */
    @Override
    public void onFailure(HttpError error, int errno, String errmsg) {
    }

    @Override
    public void onResponse(AuthorBean response) {
        AuthorBean bean = response;
        onAuthorLoaded(bean);
    }
}
