/*
 * Handles the response to silentLogin's activation or fast-login request without any UI. On
 * success it saves the user, sets the stats user ID, marks login success, runs the tasks for the
 * Login ID with the bean, and reports 0. It then notifies the partner callback, refreshes the
 * blacklist, push and pay type, and requests the user profile. On failure it either checks or
 * clears the token depending on login state, reports 2005, and for codes 1501 or 100011 tells the
 * partner callback that login failed.
 */
package com.bralefen.sdk.login;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.PartnerLoginCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.manager.TaskManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.imchat.push.PushHelper;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.qihoo.sdk.report.QHStatAgent;

final class SilentLoginListener implements ModelRequestListener<AuthorBean> {

    SilentLoginListener(final LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final AuthorBean o) {
        handleLoginSuccess((AuthorBean) o);
    }

    public void handleLoginSuccess(final AuthorBean bean) {

        // A null bean is ignored, so the listener never gets a result.
        if (bean == null) {
            return;
        }

        UserManager.saveUser(bean);
        //事件统计
        QHStatAgent.setUserId(AppConfig.getAppContext(), bean.uid);
        UserManager.onLoginSuccess();
        // The response bean is handed to the tasks for the Login ID.
        TaskManager.getInstance().execTask(TaskManager.TaskId.Login, bean);
        if (listener != null) {
            listener.onLoginResult(0);
        }
        PartnerLoginCallback partnerLoginCallback = SDKCore.getInstance().mPartnerLoginCallback;
        if (partnerLoginCallback != null) {
            String uid = UserUtils.getUserId();
            // Partner info was checked non-empty in silentLogin before the request was sent.
            partnerLoginCallback.onPartnerLoginSuccess(UserManager.getInstance().getPartnerInfo().thirdPartyID
                    , UserManager.getInstance().getPartnerInfo().thirdPartyToken, uid);
        }
        BlackManager.getInstance().updateDatabaseBlackList();
        PushHelper.getInstance().init();
        PayHelper.initPayType(new ModelRequestListener() {
            @Override
            public void onResponse(Object o) {

            }

            @Override
            public void onFailure(HttpError e, int errno, String msg) {

            }
        }, false);
        // Passing null as the listener means the profile response is not observed here.
        UserHttpManager.getInstance().getUser(UserUtils.getUserId(), null);

    }

    @Override
    public void onFailure(final HttpError error, final int errno, final String msg) {
        LogUtils.d("LoginDialog", "fastLogin:onFailure:msg:" + msg + "_errno:" + errno);
        // With no logged-in user the error code goes to the token check; with one, the stored
        // token is cleared.
        if (!UserUtils.isLogin()) {
            UserHttpManager.getInstance().checkTokenInvalid(errno);
        } else {
            UserHttpManager.getInstance().clearToken();
        }
        if (listener != null) {
            listener.onLoginResult(2005);
        }
        // Same partner-failure notice as LoginActiveListener, but here it comes after the listener
        // has heard 2005.
        if (errno == 1501 || errno == 100011) {
            PartnerLoginCallback partnerLoginCallback = SDKCore.getInstance().mPartnerLoginCallback;
            if (null != partnerLoginCallback) {
                partnerLoginCallback.onPartnerLoginFail(UserManager.getInstance().getPartnerInfo().thirdPartyID, UserManager.getInstance().getPartnerInfo().thirdPartyToken);
            }
        }
    }

    /**
     * May be null when silentLogin was called without a listener; every use checks it.
     */
    final LoginListener listener;
}
