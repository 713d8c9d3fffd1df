/*
 * Receives the FocusInfo detail request result for a detail activity. On success it reveals the
 * content, ends both list refresh indicators and stores the FocusInfo on the activity. When author
 * and feed are both present, it either reloads replies (refresh) or shows the edit fragment (first
 * load), then passes the data to the activity and top bar and requests the type-specific feed. On
 * failure it ends the refresh indicators and shows the error layout; for errno 1506 it also toasts
 * a message built from the type text and finishes the activity.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveplay.R;

class DetailInfoRequestListener implements ModelRequestListener<FocusInfo> {

    final DetailBaseActivity activity;
    final boolean refresh;

    DetailInfoRequestListener(DetailBaseActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(FocusInfo focusInfo) {
        onDetailLoaded(focusInfo);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        // 上拉下拉都需要调用
        if (activity.listView != null) {
            activity.listView.setHeaderRefreshFinish(true);
            activity.listView.setFooterRefreshFinish();
        }
        // The error layout below is still made visible after finish(), since this branch does not
        // return.
        if (errno == 1506) {
            ToastUtils.showShort(
                    activity,
                    activity.getTypeText()
                            + activity.getString(R.string.hj_ui_liveplay_comment_delete_already));
            activity.finish();
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
    }

    public void onDetailLoaded(FocusInfo focusInfo) {
        if (activity.isFinishing()) {
            return;
        }
        activity.fragmentLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        // 上拉下拉都需要调用
        if (activity.listView != null) {
            activity.listView.setHeaderRefreshFinish(true);
            activity.listView.setFooterRefreshFinish();
        }
        activity.focusInfo = focusInfo;

        // If any of these is null, the content stays visible but nothing is filled in and no feed
        // request is made.
        if (activity.focusInfo != null && activity.focusInfo.author != null
                && activity.focusInfo.feed != null) {
            if (refresh) {
                activity.retryLoadReplies();
            } else {
                activity.editFragment.setVisibility(View.VISIBLE);
            }
            activity.onFeedLoaded(activity.focusInfo);
            activity.topBar.setData(activity.focusInfo, activity.getSourceName(), activity.from);
            activity.requestFeed(focusInfo.getRealFeed().relateid, refresh);
        }
    }
}
