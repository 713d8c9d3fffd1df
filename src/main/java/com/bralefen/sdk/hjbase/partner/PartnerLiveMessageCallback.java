package com.bralefen.sdk.hjbase.partner;

/** The host app's channel into a live room: it hears the SDK's messages and may place a view of its own. */
public interface PartnerLiveMessageCallback {
}
