/*
 * Forwards the signed-in user's getMe result to ProfileCardDelegate. On success it passes the uid,
 * verified name, avatar, follower count, level and gender code to requestSuccess; on failure it
 * calls requestFail.
 */
package com.bralefen.sdk.liveinteract.user;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

class SelfProfileRequestListener implements ModelRequestListener<AuthorBean> {

    final ProfileCardDelegate owner;

    SelfProfileRequestListener(ProfileCardDelegate owner) {
        this.owner = owner;
    }

    public void notifySuccess(AuthorBean bean) {
        // Gender text is turned into the delegate's numeric code, so "F" becomes 1.
        owner.requestSuccess(bean.uid, bean.getVerifiedName(), bean.avatar, bean.followers, bean.level, owner.toGenderCode(bean.gender));
    }

    @Override
    public void onResponse(AuthorBean bean) {
        notifySuccess(bean);
    }

    @Override
    public void onFailure(HttpError e, int statusCode, String errorMsg) {
        owner.requestFail();

    }

}
