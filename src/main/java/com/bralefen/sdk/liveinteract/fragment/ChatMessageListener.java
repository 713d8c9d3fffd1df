/*
 * Reacts to a tap on a chat item in the interact fragment. Red packet messages go to the
 * fragment's grab manager, which is created on first use and then reused. Any other message opens
 * the profile dialog of the message's anchor user.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.chat.ChatManager;
import com.bralefen.sdk.liveinteract.gift.grabredpackage.GrabPackageManager;

class ChatMessageListener implements ChatManager.OnItemClickListener {

    final BaseInteractFragment fragment;

    ChatMessageListener(BaseInteractFragment fra) {
        fragment = fra;
    }

    @Override
    public void onItemClick(ChatBean chat) {
        // Items without an anchorBean are ignored, and this includes red packet messages.
        if (chat != null && chat.anchorBean != null) {
            switch (chat.type) {
                case 35: // red packet message
                    if (null == fragment.redPackageManager) {
                        // The manager is built once per fragment with the room id, and the
                        // fragment is registered for its open callbacks.
                        fragment.redPackageManager = new GrabPackageManager(fragment.getActivity(), fragment.mRelateId);
                        fragment.redPackageManager.setOpenCallback(fragment);
                    }
                    fragment.redPackageManager.handleRedPacket(chat);
                    break;
                default:
                    String uid = chat.anchorBean.uid;
                    String nickname = chat.anchorBean.getVerifiedName();
                    fragment.showUserProfileDialog(uid, nickname);
                    break;
            }
        }
    }
}
