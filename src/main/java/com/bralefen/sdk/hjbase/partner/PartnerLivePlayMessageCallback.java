package com.bralefen.sdk.hjbase.partner;

/** The host app's channel into a live or replay play screen. */
public interface PartnerLivePlayMessageCallback extends PartnerLiveMessageCallback {
}
