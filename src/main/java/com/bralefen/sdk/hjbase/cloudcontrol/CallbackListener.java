/*
 * Receives the cloud-control HTTP reply for a comma-joined list of module keys and passes the
 * payload string to ControlManager.resolveJson with callbacks enabled, so each parsed key is both
 * stored and posted as an event; failures and empty payloads are only logged.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

class CallbackListener implements ModelRequestListener {
    final ControlManager manager;
    final String module;

    CallbackListener(ControlManager manager, String module) {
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
        // A null bean or empty data skips parsing and leaves the cached and stored values as they
        // were.
        if (bean != null && !TextUtils.isEmpty(bean.data)) {
            LogUtils.d("ControlManager", "请求:" + module + ", 返回结果：" + bean.data);
            manager.resolveJson(bean.data, true);
        } else {
            LogUtils.d("ControlManager", "请求:" + module + ", 返回结果：null");
        }
    }
}
