/*
 * Relays gift view events into the interact fragment. Received chats become notices. Sent gift
 * chats update income, the comment list and the gift display. Sent red packets are logged as an
 * analytics event. The fly, tuhao and notice layers are hidden while sending is disabled and shown
 * again on reset.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.view.GiftView;

import java.util.HashMap;
import java.util.Map;

class GiftEventListener implements GiftView.GiftListener {

    final BaseInteractFragment fragment;

    GiftEventListener(BaseInteractFragment fra) {
        fragment = fra;
    }

    @Override
    public void onChatReceived(ChatBean chat) {
        if (fragment.mNoticeAnimView != null) {
            fragment.mNoticeAnimView.addNotice(chat, true);
        }
    }

    @Override
    public void onChatSent(ChatBean chat) {
        // A sender and a receiver are both required, because the receiver is compared with the
        // current author below.
        if (chat == null || chat.sender == null || chat.receiver == null) {
            return;
        }

        if (chat.giftInfo != null) {
            // Income grows only when the gift's receiver is the author being shown. The discounted
            // price is added to the running total, so a price of 30 on a total of 100 gives 130.
            if (fragment.mAuthorBean != null && TextUtils.equals(fragment.mAuthorBean.uid, chat.receiver.uid)) {
                if (fragment.incomeView != null) {
                    fragment.updateIncome(chat.giftInfo.getAfterDiscountPrice() + fragment.mTotalIncome, false);
                }
            }

            if (fragment.mChatManager != null) {
                fragment.mChatManager.addCommentData(chat);
            }

            // This runs before the giftManager null check, so the check sees whatever state
            // ensureGiftViews leaves.
            fragment.ensureGiftViews();

            if (fragment.giftManager != null) {
                fragment.giftManager.addGift(chat);
            }
        } else if (chat.redBean != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            // The red packet amount is stored as a string under the key account.
            params.put("account", String.valueOf(chat.redBean.amount));
            EventAgentWrapper.onEvent(fragment.getActivity(), "audience_gift_redpacket_send_success", params);
        }
    }

    @Override
    public void onGiftSent(GiftBean gift, int num, String toast, ChatBean chat) {

    }

    @Override
    public void onSendDisabled() {
        fragment.setFlyVisible(false);
        fragment.setTuhaoVisible(false);
        fragment.setNoticeVisible(false);
    }

    @Override
    public void onGiftReset() {
        fragment.setFlyVisible(true);
        fragment.setTuhaoVisible(true);
        fragment.setNoticeVisible(true);
    }
}
