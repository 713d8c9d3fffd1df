/*
 * Reports the result of binding an account source by posting a type-20 UserBean on the event bus.
 * On success the bean holds a one-entry binds list built from the source and rid given to the
 * constructor, not from the response. A "mobile" source also sets the has-password flag. On
 * failure the bean carries errno, the localized message and the source.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.BindBean;
import com.bralefen.sdk.user.bean.UserBean;

import java.util.ArrayList;

class BindRequestListener implements ModelRequestListener {

    final UserHttpManager httpManager;
    final String source;
    /**
     * Copied into the single BindBean that is posted on success.
     */
    final String rid;

    BindRequestListener(UserHttpManager httpManager, String source, String rid) {
        this.httpManager = httpManager;
        this.source = source;
        this.rid = rid;
    }

    public void handleBindResponse(BaseBean response) {
        if (response != null) {
            // Exact match on "mobile"; any other source leaves the password flag untouched.
            if ("mobile".equals(source)) {
                UserUtils.setHasPassword(true);
            }
            UserBean bean = new UserBean(20);
            // A fresh list is built for each call, so the posted binds list always has exactly one
            // element.
            bean.binds = new ArrayList<>();
            BindBean bindBean = new BindBean();
            bindBean.rid = rid;
            bindBean.source = source;
            bean.binds.add(bindBean);
            bean.errno = response.errno;
            bean.source = source;
            EventBusManager.post(bean);
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        httpManager.checkTokenInvalid(errno);
        String errMsg = httpManager.localizeErrorMessage(errno, msg);
        LogUtils.d("devuser", "errMsg=" + errMsg);
        UserBean bean = new UserBean(20);
        bean.errno = errno;
        bean.errmsg = errMsg;
        // Source is kept on the failure bean as well, so a subscriber can tell which source the
        // error belongs to.
        bean.source = source;
        EventBusManager.post(bean);
    }

    @Override
    public void onResponse(Object result) {
        handleBindResponse((BaseBean) result);
    }
}
