/*
 * Connects the reply list's pull gestures to the activity: pulling the header reloads the whole
 * page, and pulling the footer requests the next page of replies only when more exist and no load
 * is running.
 */
package com.bralefen.sdk.liveplay.detail;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.views.listview.RefreshAbsListView;

class ListRefreshListener implements RefreshAbsListView.OnRefreshListener {

    final DetailBaseActivity activity;

    ListRefreshListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void headerRefresh() {
        activity.reload();
    }

    @Override
    public void footerRefresh() {
        LogUtils.d("DetailActivity",
                "mor = " + activity.replyInfo.more);
        LogUtils.d("DetailActivity",
                "moreRefresh = " + activity.loading);
        // The loading flag blocks duplicate page requests until ReplyListRequestListener clears it
        // when the result arrives.
        if (!activity.loading && activity.replyInfo.more) {
            activity.loadReplies(activity.relateId, false);
            activity.loading = true;
            activity.listView.setShowFooterIgnoreAnyCase(true);
        } else {
            activity.listView.setFooterRefreshFinish();
            activity.listView.setShowFooterIgnoreAnyCase(true);
        }
    }

}
