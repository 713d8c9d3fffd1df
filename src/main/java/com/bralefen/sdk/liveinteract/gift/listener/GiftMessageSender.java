package com.bralefen.sdk.liveinteract.gift.listener;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * Sends the chat message that announces a gift or red packet to the room.
 */
public interface GiftMessageSender {
    void sendMessage(ChatBean bean);
}
