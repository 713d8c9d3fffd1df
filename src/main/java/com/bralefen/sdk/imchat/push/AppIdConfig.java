package com.bralefen.sdk.imchat.push;

/** The id of the live SDK's application on the IM server; packets of other applications are not the chat's. */
public enum AppIdConfig {
    AppId;

    public static final int APP_ID = 2080;

    public int getId() {
        return APP_ID;
    }
}
