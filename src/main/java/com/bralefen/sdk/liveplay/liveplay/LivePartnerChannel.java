package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;

/** The live room's channel handed to the partner; the room takes no partner message, so each is logged. */
class LivePartnerChannel extends PartnerMsgChannel {
    final LivePlayInteractFragment fragment;

    LivePartnerChannel(LivePlayInteractFragment fragment, long sessionID) {
        super(sessionID);
        this.fragment = fragment;
    }

    @Override
    public void onPartnerMessage(PartnerMessage msg) {
        LogUtils.d("liveplay", "partner message type=" + msg.type + ", session=" + getSessionID());
    }
}
