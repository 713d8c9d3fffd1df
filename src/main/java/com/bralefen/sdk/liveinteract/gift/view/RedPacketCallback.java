package com.bralefen.sdk.liveinteract.gift.view;

import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.gift.listener.GiftMessageSender;

/** A red packet sent from the gift panel goes out to the room as the panel's own chats do. */
class RedPacketCallback implements GiftMessageSender {
    final GiftView giftView;

    RedPacketCallback(GiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public void sendMessage(ChatBean bean) {
        if (giftView.listener != null) {
            giftView.listener.onChatSent(bean);
        }
    }
}
