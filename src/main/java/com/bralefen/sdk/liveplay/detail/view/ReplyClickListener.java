/*
 * Turns taps on a reply row's reply or delete button into a Handler message. The message's what is
 * REPLY_ACTION or DELETE_ACTION, and its obj is that row's ReplyBean.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.os.Message;
import android.view.View;

import com.bralefen.sdk.hjdata.bean.ReplyBean;
import com.bralefen.sdk.liveplay.R;

class ReplyClickListener implements View.OnClickListener {
    final ReplyAdapter adapter;

    ReplyClickListener(ReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int what = 0;
        int viewId = v.getId();
        if (viewId == R.id.replay_comment_reply) {
            what = ReplyAdapter.REPLY_ACTION;
        } else if (viewId == R.id.replay_comment_delete) {
            what = ReplyAdapter.DELETE_ACTION;
        }
        // Other view ids leave what at 0 and send nothing. The position comes from the tag that
        // getItemView set at the row's last bind.
        if (what > 0) {
            Message m = adapter.handler.obtainMessage();
            int position = (Integer) v.getTag();
            ReplyBean reply = adapter.replies.get(position);
            m.what = what;
            m.obj = reply;
            adapter.handler.sendMessage(m);
        }
    }
}
