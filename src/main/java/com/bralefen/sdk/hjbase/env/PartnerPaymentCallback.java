package com.bralefen.sdk.hjbase.env;

/** Held by SDKCore for the host app; the SDK's own code calls none of its members. */
public interface PartnerPaymentCallback {
}
