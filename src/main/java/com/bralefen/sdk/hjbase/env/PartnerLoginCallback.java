package com.bralefen.sdk.hjbase.env;

/** The host app hears of the SDK's partner login through this. */
public interface PartnerLoginCallback {
    void onPartnerLoginSuccess(String partnerId, String partnerToken, String uid);

    void onPartnerLoginFail(String partnerId, String partnerToken);
}
