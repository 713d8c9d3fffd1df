/*
 * Handles the server's reply to an activation request. A non-null reply records the login, reports
 * the user id and an activation event to the stats agents, and saves the returned AuthorBean as
 * the user. It also stores the source and phone, posts a type-1 UserBean on the event bus, asks
 * the manager for the user record, runs the Login task and then forwards the reply to the caller's
 * listener. A failure posts a type-1 UserBean carrying errno and the localized message, then
 * forwards the failure.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.manager.TaskManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;
import com.qihoo.sdk.report.QHStatAgent;

class ActiveRequestListener implements ModelRequestListener<AuthorBean> {

    final UserHttpManager httpManager;
    final String source;
    final String phoneNumber;
    /**
     * Optional callback from the caller; when null, results reach subscribers only through the
     * event bus.
     */
    final ModelRequestListener listener;

    ActiveRequestListener(UserHttpManager httpManager, String source, String phoneNumber,
                          ModelRequestListener listener) {
        this.httpManager = httpManager;
        this.source = source;
        this.phoneNumber = phoneNumber;
        this.listener = listener;
    }

    public void handleActiveResponse(AuthorBean response) {
        LogUtils.d("UserHttpManager", "active:onResponse:jsonObject:" + response);
        // A null response does nothing: no state is saved, no event is posted and the listener is
        // not called.
        if (response != null) {
            LogUtils.d("UserHttpManager", "active:onResponse:response.data:" + response.data);
            UserManager.onLoginSuccess();
            QHStatAgent.setUserId(AppConfig.getAppContext(), response.uid);
            EventAgentWrapper.onActiveSuccessEvent(AppConfig.getAppContext(), source);
            UserManager.saveUser(response);
            UserUtils.setUserSource(source);
            // The comparison is exact and case-sensitive, so only "mobile" stores the phone
            // number; other sources leave any stored number as it was.
            if ("mobile".equals(source)) {
                UserUtils.setUserPhoneNumber(phoneNumber);
            }

            UserBean bean = new UserBean(1);
            bean.anchorBean = response;
            // errno is copied even on this path, so subscribers see whatever code the server
            // returned alongside the user data.
            bean.errno = response.errno;
            EventBusManager.post(bean);

            httpManager.getUser(UserUtils.getUserId(), null);
            TaskManager.getInstance().execTask(TaskManager.TaskId.Login, response);
            // The listener is called last, after the bus event, the user fetch and the Login task
            // have all been started.
            if (listener != null) {
                listener.onResponse(response);
            }
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        LogUtils.d("UserHttpManager", "active:onFailure:msg:" + msg + "_errno:" + errno);
        httpManager.checkTokenInvalid(errno);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        UserBean bean = new UserBean(1);
        bean.errno = errno;
        bean.errmsg = errMsg;
        EventBusManager.post(bean);
        if (listener != null) {
            // The listener gets the server's original msg, while the bus event carries the
            // localized errMsg.
            listener.onFailure(e, errno, msg);
        }
    }

    @Override
    public void onResponse(AuthorBean result) {
        handleActiveResponse(result);
    }
}
