package com.bralefen.sdk.hjbase.env;

/**
 * The host app's check before a private live (type and live id) opens: it answers true to let the
 * user in, false to keep them out.
 */
public interface PartnerSecretCallback {
    void onAuthority(int type, String liveId, PartnerResultCallback<Boolean> callback);
}
