package com.bralefen.sdk.hjbase.partner;

/** The host app's channel into a live or replay play screen; the channel carries its messages to the screen. */
public interface PartnerLivePlayMessageCallback extends PartnerCustomMessageCallback {
    void onCreateLivePlayChannel(PartnerInitInfo info, PartnerMsgChannel channel);

    void onCreateReplayChannel(PartnerInitInfo info, PartnerMsgChannel channel);
}
