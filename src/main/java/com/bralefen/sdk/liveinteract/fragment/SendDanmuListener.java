/*
 * Completes one danmu send for the interact fragment. On success, the chat is added to the comment
 * list, the root layout is refreshed, and a fly comment request (code 250) is dispatched with its
 * cost deducted from the stored wallet balance. The send button is then re-enabled and a SendDanMu
 * task runs with the room id. On failure, the button is re-enabled, and the fragment either
 * rejoins the room and keeps the chat locally, up to three times, or shows an error toast.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.manager.TaskManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.wallet.WalletBalanceStore;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.factory.ChatMessages;
import com.bralefen.sdk.liveinteract.fly.FlyCommentManager;

class SendDanmuListener implements ModelRequestListener {

    final ChatBean chatBean;

    final int requestCode;

    final BaseInteractFragment fragment;

    SendDanmuListener(BaseInteractFragment fra, ChatBean chat, int requestCode) {
        this.fragment = fra;
        this.chatBean = chat;
        this.requestCode = requestCode;
    }

    public void handleSendSuccess(BaseBean bean) {
        if (fragment.isAdded()) {
            if (fragment.mChatManager != null) {
                fragment.mChatManager.addCommentData(chatBean);
            }
            fragment.refreshRootLayout(fragment.mRootView);
            // 250: fly comment request, paid from the wallet balance
            if (fragment.flyViewManager != null && requestCode == 250) {
                fragment.flyViewManager.dispatch(chatBean);
                // The stored balance drops by the fly comment amount without a fresh balance
                // query, so a balance of 100 and a cost of 10 leave 90.
                WalletBalanceStore.setBalance(UserUtils.getUserId(), WalletBalanceStore.getBalance(UserUtils.getUserId()) - FlyCommentManager.getInstance().getAmount());
            }
            fragment.mEmojiedit.controlSendEnable(true);
            // The JSON is built by concatenation, so room 123 gives {"roomid":123}, with the id
            // unquoted.
            String params = "{\"roomid\":" + fragment.mRelateId + "}";
            TaskManager.getInstance().execTask(TaskManager.TaskId.SendDanMu, bean, params);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleSendSuccess((BaseBean) response);
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (fragment.isAdded()) {
            fragment.mEmojiedit.controlSendEnable(true);
            // pendingCount lives on the fragment, and this listener only increments it. Once three
            // rejoin attempts have been made, every later not-in-room failure falls through to the
            // toast branch.
            if (ChatMessages.isNotInRoomCode(errno) && fragment.pendingCount < 3) {
                fragment.joinRoom();
                fragment.pendingCount = fragment.pendingCount + 1;
                if (fragment.mChatManager != null) {
                    fragment.mChatManager.addCommentData(chatBean);
                }
            } else {
                String errtip = ChatMessages.getErrorText(errno);
                if (!TextUtils.isEmpty(errtip)) {
                    ToastUtils.showShort(fragment.getActivity(), errtip);
                }
            }
        }
    }
}
