package com.bralefen.sdk.hjbase.env;

/** The host app hears of each user-account answer (a UserBean) that the SDK posts on its bus. */
public interface PartnerNotifyCallback {
    void onNotify(Object bean);
}
