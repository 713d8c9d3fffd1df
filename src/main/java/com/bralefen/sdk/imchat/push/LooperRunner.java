/*
 * Runs on the joiner's worker thread: prepares a looper, hands the owner a handler bound to it,
 * then processes messages.
 */
package com.bralefen.sdk.imchat.push;

import android.os.Looper;

/**
 * 在新线程中创建Looper和Handler
 */
class LooperRunner implements Runnable {
    /**
     * 拥有者
     */
    final ChatRoomJoiner owner;

    LooperRunner(ChatRoomJoiner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        this.owner.handler = new ChatRoomHandler(this);
        Looper.loop();
    }
}
