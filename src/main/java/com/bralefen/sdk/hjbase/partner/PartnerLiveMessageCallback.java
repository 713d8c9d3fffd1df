package com.bralefen.sdk.hjbase.partner;

/** The host app's channel into a live room. */
public interface PartnerLiveMessageCallback extends PartnerCustomMessageCallback {
}
