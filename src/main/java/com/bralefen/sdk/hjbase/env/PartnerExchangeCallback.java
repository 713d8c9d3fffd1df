package com.bralefen.sdk.hjbase.env;

/** The host app charges the user itself; it answers the key it was given once the wallet is filled. */
public interface PartnerExchangeCallback {
    void onPartnerPayment(float rmb, String key, PartnerResultCallback result);
}
