package com.bralefen.sdk.imchat.push.callback;

/** Hears the pushes PushManager hands out for a type (PUSH_CHAT_MSG: a ChatBean). */
public interface PushCallback {
    void onPush(int type, Object response);
}
