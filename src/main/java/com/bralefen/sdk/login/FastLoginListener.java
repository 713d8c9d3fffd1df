/*
 * Handles the fast-login response for a LoginDialog. A non-null author bean leads to the dialog's
 * success path. A failure logs the message, reports 2005 to the dialog's listener, shows the
 * failure toast and dismisses the dialog.
 */
package com.bralefen.sdk.login;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

class FastLoginListener implements ModelRequestListener<AuthorBean> {
    final LoginDialog dialog;

    FastLoginListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(AuthorBean o) {
        onAuthorLoaded(o);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.f("LoginDialog", "fastLogin:onFailure:msg:" + msg + "_errno:" + errno);
        dialog.listener.onLoginResult(2005);
        dialog.showLoginFailed(2005);
        dialog.dismissSafely();
    }

    public void onAuthorLoaded(AuthorBean bean) {
        // A null bean is ignored, so the listener gets no result and the dialog stays open.
        if (bean == null) {
            return;
        }
        dialog.onLoginSuccess();
    }
}
