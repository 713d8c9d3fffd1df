package com.bralefen.sdk.imchat.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands a push posted with sendPushOnMainThread to its callbacks on the main thread. */
class MainThreadHandler extends Handler {
    MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        PushManager.getInstance().sendPush(msg.what, msg.obj);
    }
}
