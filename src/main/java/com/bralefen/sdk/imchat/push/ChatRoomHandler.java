/*
 * Handles every message on the joiner's looper thread by calling joinRoom, so delayed messages
 * retry joining.
 */
package com.bralefen.sdk.imchat.push;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时重新加入聊天室
 */
class ChatRoomHandler extends Handler {
    final LooperRunner runner;

    ChatRoomHandler(LooperRunner runner) {
        super();
        this.runner = runner;
    }


    @Override
    public void handleMessage(Message msg) {
        this.runner.owner.joinRoom();
    }
}
