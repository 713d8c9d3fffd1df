package com.bralefen.sdk.liveinteract.chat;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * Asks a viewer who does not follow the host yet to follow: a row with the host's name, whose tap
 * opens the host's card.
 */
class ShowFollowRunnable implements Runnable {

    final ChatManager manager;

    ShowFollowRunnable(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.liveAuthor != null && !manager.liveAuthor.followed) {
            ChatBean chat = new ChatBean();
            chat.type = 43;
            chat.anchorBean = manager.liveAuthor;
            manager.addCommentData(chat);
        }
    }
}
