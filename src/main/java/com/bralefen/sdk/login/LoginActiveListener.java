/*
 * Handles the partner activation response started by LoginDialog when no user is logged in. A
 * non-null bean leads to the dialog's success path. A failure reports 2005, shows the failure
 * toast and dismisses the dialog.
 */
package com.bralefen.sdk.login;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.PartnerLoginCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.UserManager;

class LoginActiveListener implements ModelRequestListener<AuthorBean> {
    final LoginDialog dialog;

    LoginActiveListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(AuthorBean o) {
        onAuthorLoaded(o);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.f("LoginDialog", "startLogin:active:onFailure:msg:" + msg + "_errno:" + errno);
        // For these two error codes the partner callback also gets the stored ID and token, before
        // the listener hears 2005.
        if (errno == 1501 || errno == 100011) {
            PartnerLoginCallback partnerLoginCallback = SDKCore.getInstance().mPartnerLoginCallback;
            if (null != partnerLoginCallback) {
                partnerLoginCallback.onPartnerLoginFail(UserManager.getInstance().getPartnerInfo().thirdPartyID, UserManager.getInstance().getPartnerInfo().thirdPartyToken);
            }
        }
        dialog.listener.onLoginResult(2005);
        dialog.showLoginFailed(2005);
        dialog.dismissSafely();
    }

    public void onAuthorLoaded(AuthorBean bean) {
        // A null bean is ignored: no result is reported and the dialog stays open.
        if (bean == null) {
            return;
        }
        dialog.onLoginSuccess();
    }
}
