package com.bralefen.sdk.login;

/** Hears how a partner login ended: 0 logged in, 2001 no partner user, 2003 cancelled, 2005 failed. */
public interface LoginListener {
    void onLoginResult(int code);
}
