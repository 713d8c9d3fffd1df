/*
 * Receives the reply to a refresh request for stale keys and passes its payload to
 * ControlManager.resolveJson with callbacks disabled, so entries are saved without being posted
 * again; failures and empty payloads are only logged.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class NoCallbackListener implements ModelRequestListener {
    final ControlManager manager;
    final String module;

    NoCallbackListener(ControlManager manager, String module) {
        super();
        this.manager = manager;
        this.module = module;
    }

    @Override
    public void onFailure(HttpError error, int statusCode, String msg) {
        LogUtils.d("ControlManager", "请求:" + module + ", 返回结果：失败，" + msg);
    }

    @Override
    public void onResponse(Object object) {

        handleResult((BaseBean) object);
    }

    public void handleResult(BaseBean bean) {
        // getConfig already posted the stale values from cache, so this path saves the reply
        // without posting it.
        if (bean != null && !TextUtils.isEmpty(bean.data)) {
            LogUtils.d("ControlManager", "请求:" + module + ", 返回结果：" + bean.data);
            manager.resolveJson(bean.data, false);
        } else {
            LogUtils.d("ControlManager", "请求:" + module + ", 返回结果：null");
        }
    }
}
