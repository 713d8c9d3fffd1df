/*
 * Applies the moment list response for one request to the activity's shared state and views. The
 * offset it was created with tells a first-page load ("0") from a later page. A first page
 * replaces the list and can switch to the error view, while a later page appends items and fails
 * without changing the layout. Both paths return early once the activity is finishing.
 */
package com.bralefen.sdk.liveplay.record.moment;

import android.text.TextUtils;
import android.view.View;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.record.bean.MomentBean;

class MomentListCallback implements ModelRequestListener<MomentBean> {

    final MomentActivity activity;
    final String requestOffset;

    MomentListCallback(MomentActivity activity, String offset) {
        this.activity = activity;
        this.requestOffset = offset;
    }


    /**
     * Clears loading and both refresh spinners before checking the body, so every outcome ends the
     * request. A null body on the first page goes through onFailure to show the error view, while
     * on later pages it is ignored.
     */
    public void showMoments(MomentBean momentData) {
        if (activity.isFinishing()) {
            return;
        }
        activity.loading = false;
        activity.listView.setFooterRefreshFinish();
        activity.listView.setHeaderRefreshFinish(true);
        activity.loadingView.setVisibility(View.GONE);
        if (momentData == null) {
            if (TextUtils.equals("0", requestOffset)) {
                String errorInfo = "数据为空";
                onFailure(new HttpError(errorInfo), -1, "");
            }
            return;
        }
        // The server's offset and more decide what the next footer refresh requests and whether it
        // runs at all.
        activity.offset = momentData.offset;
        activity.more = momentData.more;
        // A head without user info is ignored, leaving any earlier header in place.
        if (momentData.head != null && momentData.head.userInfo != null) {
            activity.headBean = momentData.head;
            activity.adapter.setHeader(momentData.head);
        }
        if (momentData.list != null) {
            // On the first page, existing items are cleared before the new ones are appended, so a
            // header refresh replaces the list rather than extending it.
            if (TextUtils.equals("0", requestOffset)) {
                activity.moments.clear();
            }
            activity.moments.addAll(momentData.list);
            activity.adapter.setMoments(activity.moments);
        } else {
            if (TextUtils.equals("0", requestOffset)) {
                activity.moments.clear();
                activity.adapter.setMoments(activity.moments);
            }
        }
        // When more is 1, footer loading stays enabled. Otherwise a tail ends paging and, if the
        // footer is allowed, becomes the footer row. When more is not 1 and there is no tail,
        // neither branch runs and the footer refresh settings are left unchanged.
        if (activity.more == 1) {
            activity.listView.setFooterRefreshEnable(true);
            activity.listView.setFooterRefreshNoMore(false);
            activity.listView.setFootLoadingText(activity.getString(R.string.hj_ui_text_loading));
        } else if (momentData.tail != null) {
            if (activity.showFooter) {
                activity.footBean = momentData.tail;
                activity.adapter.setFooter(activity.footBean);
            }
            activity.listView.setFooterRefreshNoMore(true);
            activity.listView.setFooterRefreshEnable(false);
        }
        activity.adapter.notifyDataSetChanged();
        if (activity.listView.getVisibility() != View.VISIBLE) {
            activity.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String errmsg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.loading = false;
        activity.listView.setFooterRefreshFinish();
        activity.loadingView.setVisibility(View.GONE);
        // Only a first-page failure swaps the list for the retry error view; a later-page failure
        // just stops the spinners and keeps the loaded items.
        if (TextUtils.equals("0", requestOffset)) {
            activity.listView.setHeaderRefreshFinish(false);
            activity.listView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(MomentBean data) {
        showMoments(data);
    }
}
