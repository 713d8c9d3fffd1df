package com.bralefen.sdk.liveinteract.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * The chat list's timer: message 0 puts the room's notices in the list as system rows; message 1,
 * every guibingDelayMs, decides how join rows are merged: in a quiet room (fewer than mergeCount
 * new chats since the last tick) the merged join row stays last and new chats go in before it.
 */
class ChatManagerHandler extends Handler {

    final ChatManager manager;

    ChatManagerHandler(ChatManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && manager.notices != null) {
            for (String notice : manager.notices) {
                ChatBean chat = new ChatBean();
                chat.type = 102;
                chat.text = notice;
                manager.addCommentData(chat);
            }
            manager.notices.clear();
        } else if (msg.what == 1) {
            manager.insertBeforeLast = manager.unreadCount < manager.mergeCount;
            manager.unreadCount = 0;
            sendEmptyMessageDelayed(1, manager.guibingDelayMs);
        }
    }
}
