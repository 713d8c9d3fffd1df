/*
 * Handles the FocusInfo reply for one room, identified by the relateId given at construction, and
 * decides whether SecretLiveFragment may show it. Replies are ignored once the fragment is
 * detached. A missing feed or an unusable type 2 reply is turned into onFailure, which forwards to
 * the fragment's callback when one is set.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

class QueryLiveInfoListener implements ModelRequestListener<FocusInfo> {

    final SecretLiveFragment fragment;
    final String relateId;

    QueryLiveInfoListener(SecretLiveFragment fragment, String relateId) {
        this.fragment = fragment;
        this.relateId = relateId;
    }

    public void onInfoLoaded(FocusInfo info) {
        LogUtils.d("SecretLiveFragment", "queryLiveInfo:onResponse:info:", info);
        if (!fragment.isAdded()) {
            return;
        }
        // An empty reply shows a toast and then reports errno -1 with a null message.
        if (info == null || info.feed == null) {
            ToastUtils.showShort(fragment.getActivity(), "获取数据失败~");
            onFailure(null, -1, null);
            return;
        }
        // Replies for another room are dropped silently, as are types other than 1 and 2.
        if (TextUtils.equals(info.feed.relateid, relateId)) {
            boolean hasPassword = info.feed.isPrivacy();
            if (info.type == 1) {
                fragment.handleFocusInfo(info, hasPassword);
            } else if (info.type == 2) {
                // Type 2 is accepted only when the fragment's liveType is also 2 and the feed
                // carries an m3u8 address; for example, liveType 1 yields the ended message.
                if (fragment.liveType != 2) {
                    onFailure(null, -1, "直播已结束");
                } else if (TextUtils.isEmpty(info.feed.m3u8)) {
                    onFailure(null, -1, "信息不完整");
                } else {
                    fragment.handleFocusInfo(info, hasPassword);
                }
            }
        }
    }

    @Override
    public void onFailure(HttpError e, int errno, String msg) {
        LogUtils.d("SecretLiveFragment", "queryLiveInfo:onFailure:e:", e,
                "errno:", errno, "msg:", msg);
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.callback != null) {
            fragment.callback.onGetInfoFailure(e, errno, msg);
        }
    }

    @Override
    public void onResponse(FocusInfo response) {
        onInfoLoaded(response);
    }

}
