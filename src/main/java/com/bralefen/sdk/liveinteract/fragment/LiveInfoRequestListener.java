/*
 * Applies live room info to the interact fragment when the request for one feed id returns. The
 * feed and author are stored, the watch and praise counts are copied, and the fragment then loads
 * room details, other views and anchor info for that author. Both the success and failure paths
 * act only while the fragment is added.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

class LiveInfoRequestListener implements ModelRequestListener<FocusInfo> {

    final BaseInteractFragment fragment;

    final String feedId;

    LiveInfoRequestListener(BaseInteractFragment fra, String fid) {
        fragment = fra;
        feedId = fid;
    }

    public void handleLiveInfo(FocusInfo response) {
        if (fragment.isAdded()) {
            if (response != null && response.feed != null && response.author != null) {
                // Only data for the feed id this listener was built with is applied; a response
                // for any other feed is ignored silently.
                if (TextUtils.equals(response.feed.relateid, feedId)) {
                    fragment.feedInfo = response.feed;
                    fragment.mAuthorBean = response.author;
                    // mChatManager is used without a null check, so it must exist before this
                    // response arrives.
                    fragment.mChatManager.setLiveAuchorBean(fragment.mAuthorBean);
                    fragment.watches = fragment.feedInfo.watches;
                    fragment.praiseNum = fragment.feedInfo.praises;
                    fragment.setAnchorUid(response.author.uid);
                    fragment.onGetLiveInfo(response);
                    fragment.showLiveDetail(feedId,response.author.uid);
                    fragment.initOtherViews(feedId, response.author.uid);
                    fragment.loadAnchorInfo(fragment.mAuthorBean.uid);
                }
            } else {
                // An incomplete response shows a short failure toast, while a mismatched feed id
                // shows nothing.
                ToastUtils.showShort(fragment.getActivity(), "获取数据失败~");
            }
        }
    }

    @Override
    public void onResponse(FocusInfo response) {
        handleLiveInfo(response);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (fragment.isAdded()) {
            fragment.onGetLiveInfoFailure(error, errno, msg);
        }
    }
}
