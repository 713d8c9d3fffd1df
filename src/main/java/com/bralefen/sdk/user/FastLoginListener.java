/*
 * Finishes a fast login. On success it stores the returned account, marks the process as logged
 * in, posts a UserBean of type 13, refreshes the profile and runs the Login task, then hands the
 * bean to an optional outer listener. On failure it drops the token and posts the same event type
 * with errno and message, so subscribers tell the two outcomes apart by errno.
 */
package com.bralefen.sdk.user;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.manager.TaskManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;
import com.qihoo.sdk.report.QHStatAgent;

class FastLoginListener implements ModelRequestListener<AuthorBean> {

    final UserHttpManager httpManager;
    final ModelRequestListener listener;

    FastLoginListener(UserHttpManager httpManager,
                      ModelRequestListener listener) {
        this.httpManager = httpManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(AuthorBean object) {
        handleFastLoginSuccess(object);
    }

    public void handleFastLoginSuccess(AuthorBean anchorBean) {
        LogUtils.d("UserHttpManager", "onResponse:快速登录成功");
        // A null bean ends here: no event, no login flag, and the outer listener is not called.
        if (anchorBean != null) {
            UserBean event = new UserBean(13);
            // Set to true only when no user source is stored; nothing here clears it.
            if(TextUtils.isEmpty(UserUtils.getUserSource())) {
                UserBean.needAuth = true;
            }
            // Saving before the post means the new uid and token are already stored when
            // subscribers receive the event.
            UserManager.saveUser(anchorBean);
            event.errno = anchorBean.errno;
            event.anchorBean = anchorBean;
            EventBusManager.post(event);

            QHStatAgent.setUserId(AppConfig.getAppContext(), anchorBean.uid);
            UserManager.onLoginSuccess();

            UserManager.saveUser(anchorBean);

            httpManager.getUser(UserUtils.getUserId(), null);

            TaskManager.getInstance().execTask(TaskManager.TaskId.Login, anchorBean);
            if (listener != null) {
                listener.onResponse(anchorBean);
            }
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.d("UserHttpManager", "fastLogin errno=" + errno + ", msg = " + msg);
        httpManager.checkTokenInvalid(errno);
        // The token is cleared on every failure, whatever errno checkTokenInvalid was given.
        httpManager.clearToken();
        UserBean event = new UserBean(13);
        event.errno = errno;
        event.errmsg = msg;
        EventBusManager.post(event);
        if (listener != null) {
            listener.onFailure(error, errno, msg);
        }
    }

}
