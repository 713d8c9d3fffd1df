/*
 * Applies a page of replies to the detail activity's list. The refresh flag, fixed at
 * construction, separates a first-page reload, which replaces replyInfo, from a next-page load,
 * which appends to it and clears the activity's loading flag. Afterwards the footer shows whether
 * more pages exist, the adapter gets the full reply list, and a refresh scrolls to the top. On
 * failure a refresh shows the retry layout, while a next-page load stops further paging.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.ReplyInfo;
import com.bralefen.sdk.liveplay.R;

class ReplyListRequestListener implements ModelRequestListener<ReplyInfo> {

    final DetailBaseActivity activity;
    final boolean refresh;

    ReplyListRequestListener(DetailBaseActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(ReplyInfo data) {
        onReplyListLoaded(data);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.listView.setFooterRefreshFinish();
        activity.listView.setShowFooterIgnoreAnyCase(true);
        if (refresh) {
            activity.retryLayout.setVisibility(View.VISIBLE);
        } else {
            activity.loading = false;
            activity.listView.setFooterRefreshNoMore(true);
        }
    }

    public void onReplyListLoaded(ReplyInfo reply) {
        if (activity.isFinishing()) {
            return;
        }
        activity.retryLayout.setVisibility(View.GONE);
        activity.listView.setFooterRefreshFinish();
        activity.listView.setShowFooterIgnoreAnyCase(true);
        if (reply != null) {
            if (refresh) {
                LogUtils.d("DetailActivity",
                        "total = " + reply.total);
                // The list is cleared before adding, so a reload never mixes old and new pages.
                activity.replyInfo.clear();
                activity.replyInfo.addAll(refresh, reply);
                // With a total of zero the method returns early and skips the adapter update and
                // scroll, so the empty layout is brought forward here instead of by the final
                // call.
                if (reply.total == 0) {
                    activity.listView
                            .setFootTextViewText(activity
                                    .getString(R.string.hj_ui_liveplay_comment_guide));
                    activity.listView.setFooterRefreshNoMore(true);
                    activity.bringEmptyLayoutToFront();
                    activity.updateEmptyLayoutVisibility();
                    return;
                }
            } else {
                activity.loading = false;
                activity.replyInfo.addAll(refresh, reply);
            }
            activity.updateEmptyLayoutVisibility();
            // The flag comes from the latest page; for example, a second page with more false
            // switches the footer to the no-more text.
            if (reply.more) {
                activity.listView.setFooterRefreshNoMore(false);
            } else {
                activity.listView
                        .setFootTextViewText(activity
                                .getString(R.string.hj_ui_liveplay_comment_no_more));
                activity.listView.setFooterRefreshNoMore(true);
            }
            activity.listView.setVisibility(View.VISIBLE);
            activity.adapter.setReplies(activity.replyInfo.replies);
            if (refresh) {
                activity.listView.setSelection(0);
            }
        }
        // This also runs when reply is null, leaving the empty layout in front of an unchanged
        // list.
        activity.bringEmptyLayoutToFront();
    }

}
