package com.bralefen.sdk.liveplay.replay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;

/** The replay's channel handed to the partner; the replay takes no partner message, so each is logged. */
class ReplayPartnerMsgChannel extends PartnerMsgChannel {
    final ReplayInteractFragment fragment;

    ReplayPartnerMsgChannel(ReplayInteractFragment fragment, long sessionID) {
        super(sessionID);
        this.fragment = fragment;
    }

    @Override
    public void onPartnerMessage(PartnerMessage msg) {
        LogUtils.d("liveplay", "replay partner message type=" + msg.type + ", session=" + getSessionID());
    }
}
