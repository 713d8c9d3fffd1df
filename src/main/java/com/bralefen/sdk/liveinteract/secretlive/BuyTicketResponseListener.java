/*
 * Handles the reply to a ticket purchase for SecretLiveView. A JSON reply is checked first for a
 * known errno, and each one shows a toast and may notify the view's listener. Failing that, a true
 * data.status leads into checkPrivacyAndWatch on the view. Both the reply path and the failure
 * path clear the view's requesting flag first. A reply with neither a handled errno nor a true
 * data.status falls back to onFailure, which shows the server message or a default retry toast.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;

import org.json.JSONObject;

/**
 * 购票请求回调
 */
class BuyTicketResponseListener implements JsonRequestListener {

    final SecretLiveView view;

    BuyTicketResponseListener(SecretLiveView view) {
        this.view = view;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleBuyResult((JSONObject) response);
    }

    @Override
    public void onFailure(HttpError e, int errno, String errmsg) {
        // Cleared before anything else so the flag is reset on every path, even when nothing else
        // runs.
        view.requesting = false;
        if (!view.isActivityAlive()) {
            // A null or empty errmsg, as handleBuyResult passes, falls back to the default retry
            // message.
            if (!TextUtils.isEmpty(errmsg)) {
                ToastUtils.showShort(view.context, errmsg);
            } else {
                ToastUtils.showShort(view.context, "门票购买失败，请重试");
            }
        }
    }

    public void handleBuyResult(JSONObject response) {
        view.requesting = false;
        if (!view.isActivityAlive()) {
            LogUtils.d("SecretLiveView", "buy-result:" + response);
            if (response.has("errno")) {
                int errno = response.optInt("errno");
                // Each known errno ends the method after its toast. Errno 2001 takes the same path
                // into checkPrivacyAndWatch as a success, and any other errno, such as 0, falls
                // through to the data check.
                if (errno == 1503) {//结束
                    ToastUtils.showShort(view.context, "购买失败，该直播已结束。");
                    if (view.listener != null) {
                        view.listener.onBackRequested();
                    }
                    return;
                } else if (errno == 1504) {
                    ToastUtils.showShort(view.context, "直播不存在");
                    if (view.listener != null) {
                        view.listener.onEnterFailed();
                    }
                    return;
                } else if (errno == 2001) {
                    view.checkPrivacyAndWatch();
                    return;
                } else if (errno == 1112) {
                    ToastUtils.showShort(view.context, "您已被主播拉黑");
                    if (view.listener != null) {
                        view.listener.onEnterFailed();
                    }
                    return;
                } else if (errno == 2202) {//余额不足
                    ToastUtils.showShort(AppConfig.getAppContext(), "余额不足，请充值");
                    return;
                } else if (errno == 2210) { //账号被冻结
                    ToastUtils.showShort(AppConfig.getAppContext(), "账号由于安全问题被冻结或锁定，请联系客服");
                    return;
                } else if (errno == 2211) { //主播账号异常
                    ToastUtils.showShort(AppConfig.getAppContext(), "播主账号异常，门票购买失败");
                    return;
                } else if (errno == 1104) {
                    ToastUtils.showShort(AppConfig.getAppContext(), "登录信息无效，请重新登录");
                    return;
                }
            }
            if (response.has("data")) {
                JSONObject data = response.optJSONObject("data");
                // For example {"data":{"status":true}} enters the live room. A missing data object
                // or a false status shows the default failure toast through onFailure(null, -1,
                // null).
                if (data != null && data.optBoolean("status")) {  //成功，直接进入直播
                    view.checkPrivacyAndWatch();
                } else
                    onFailure(null, -1, null);
            } else
                onFailure(null, -1, null);
        }
    }
}
