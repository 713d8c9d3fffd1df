/*
 * Forwards a click on a chat row view to the adapter's listener with the ChatBean stored as the
 * view's tag, doing nothing when either is null.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.view.View;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

class CommentClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    CommentClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ChatBean bean = (ChatBean) v.getTag();
        if (adapter.listener != null && bean != null) {
            adapter.listener.onItemClick(bean);
        }
    }

}
