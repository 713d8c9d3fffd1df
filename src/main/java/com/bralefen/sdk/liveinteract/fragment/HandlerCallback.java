package com.bralefen.sdk.liveinteract.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * The replay's main-thread side of onEventAsync: a message carrying a chat is shown in the chat
 * list, and arg1 = 1 marks that the audience list changed.
 */
class HandlerCallback extends Handler {

    final BaseInteractFragment fragment;

    HandlerCallback(BaseInteractFragment fra) {
        super(Looper.getMainLooper());
        fragment = fra;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return;
        }
        if (msg.obj instanceof ChatBean && fragment.mChatManager != null) {
            fragment.addComment((ChatBean) msg.obj);
        }
        if (msg.arg1 == 1 && fragment.mListAdapterUserListRecycleView != null) {
            fragment.mListAdapterUserListRecycleView.notifyDataSetChanged();
        }
    }
}
