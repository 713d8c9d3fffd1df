/*
 * Handles the reply to the check that decides whether the viewer may enter a private live room. A
 * reply whose data says authorized Y and carries a live object passes the stream sn and m3u8, plus
 * the relay channel and usign, to the view's listener and hides the view. A type of 2 while the
 * view's liveState is set asks the listener to go back. Most other outcomes go through onFailure,
 * which handles errno 1752 with a block toast and otherwise reacts by the room's privacy type.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.view.View;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.liveinteract.secretlive.bean.PrivacyInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观看直播检测回调
 */
class WatchCheckListener implements JsonRequestListener {

    final SecretLiveView view;

    WatchCheckListener(SecretLiveView view) {
        this.view = view;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleWatchCheck((JSONObject) response);
    }

    @Override
    public void onFailure(HttpError e, int errno, String errmsg) {
        LogUtils.d("SecretLiveView", "gotoWatchLiveByCheck:onFailure:e:", e, "errno:", errno, "msg:", errmsg);
        // Cleared first so the flag resets on every path, including the early returns.
        view.requesting = false;
        if (!view.isActivityAlive()) {
            if (errno == 1752) { //黑名单
                ToastUtils.showShort(view.context, "您已被主播拉黑");
                if (view.listener != null) {
                    view.listener.onEnterFailed();
                }
            } else {
                // A password room shows the password error and a level room makes this view visible
                // again, so the viewer stays to try again. Any other type only notifies the listener
                // (the room then leaves).
                if (view.privacyInfo.privacy_type == PrivacyInfo.PrivacyType.PASSWORD) {
                    view.showPasswordError();
                } else if (view.privacyInfo.privacy_type == PrivacyInfo.PrivacyType.LEVEL) {
                    view.setVisibility(View.VISIBLE);
                } else if (view.listener != null) {
                    view.listener.onRequestFailed(e, errno, errmsg);
                }
            }
        }
    }

    public void handleWatchCheck(JSONObject response) {
        LogUtils.d("SecretLiveView", "gotoWatchLiveByCheck:onResponse:response:", response);
        view.requesting = false;
        if (!view.isActivityAlive()) {
            // A null response, or one whose data is missing or not an object, ends here with only
            // the flag cleared and no callback.
            if (response != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = response.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    try {
                        if (jsonObject.has("type")) {
                            int type = jsonObject.optInt("type");
                            if (view.liveState && type == 2) {
                                if (view.listener != null) {
                                    view.listener.onBackRequested();
                                }
                                return;
                            }
                        }

                        if (jsonObject.has("authorized")) {
                            String auth = jsonObject.optString("authorized");
                            // Authorized Y with no live object leaves this block and falls to the
                            // generic onFailure below. Any value other than Y reports "权限不足"
                            // instead.
                            if ("Y".equals(auth)) {
                                if (jsonObject.has("live")) {
                                    JSONObject liveObj = jsonObject.getJSONObject("live");
                                    String sn = liveObj != null ? liveObj.optString("sn") : null;
                                    String m3u8 = liveObj != null ? liveObj.optString("m3u8") : null;

                                    if (view.listener != null) {
                                        // A missing relay gives empty strings rather than null for
                                        // channel and usign.
                                        final String channel = view.focusInfo.relay != null ? view.focusInfo.relay.channel : "";
                                        final String usign = view.focusInfo.relay != null ? view.focusInfo.relay.usign : "";
                                        view.listener.onLoginSuccess(sn, m3u8, channel, usign);
                                    }
                                    view.setVisibility(View.GONE);
                                    return;
                                }
                            } else {
                                // With errno -1 this lands in the privacy-type branch of
                                // onFailure, never in the 1752 case.
                                onFailure(null, -1, "权限不足");
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Reached when data lacks authorized, lacks live, or parsing throws; the
                    // exception is swallowed and handled as a generic failure.
                    onFailure(null, -1, null);
                }
            }
        }
    }
}
