/*
 * Handles the result of sending a reply. Both outcomes clear focusPending, while praisePending
 * becomes true on failure and false on success. A failure puts the unsent text back in the edit
 * field and toasts a message, with a distinct one for errno 1550. A success appends the returned
 * reply, refreshes the adapter, resets the edit hint and clears sendInfo, which drops any quote
 * fields set for a reply.
 */
package com.bralefen.sdk.liveplay.detail;

import android.view.View;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;

class SendReplyRequestListener implements ModelRequestListener<ReplyBean> {

    final DetailBaseActivity activity;

    SendReplyRequestListener(DetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ReplyBean data) {
        onSendSuccess(data);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.focusPending = false;
        activity.praisePending = true;
        // sendInfo.content still holds the text here, because sendInfo is only cleared on a
        // successful send.
        activity.editFragment.setEditTextText(activity.sendInfo.content);
        // 发送失败
        if (errno == 1550) {
            ToastUtils.showShort(activity,
                    R.string.hj_ui_liveplay_comment_send_failed_prohibit);
        } else {
            ToastUtils.showShort(activity,
                    R.string.hj_ui_liveplay_comment_send_failed);
        }
        LogUtils.d(
                "DetailActivity",
                "msg = " + msg);
        LogUtils.d("DetailActivity", "errno = " + errno);
    }

    public void onSendSuccess(ReplyBean reply) {
        if (activity.isFinishing()) {
            return;
        }
        activity.focusPending = false;
        activity.praisePending = false;
        activity.retryLayout.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.editFragment.setEditTextHintText(activity
                .getString(R.string.hj_ui_chat_tip));
        // A null reply leaves sendInfo intact, so its content and quote remain for the next send.
        if (reply != null) {
            activity.replyInfo.add(reply);
            activity.adapter.setReplies(activity.replyInfo.replies);
            activity.sendInfo.clear();
            activity.updateEmptyLayoutVisibility();
            activity.listView
                    .setFootTextViewText(activity
                            .getString(R.string.hj_ui_liveplay_comment_no_more));
        }
    }

}
