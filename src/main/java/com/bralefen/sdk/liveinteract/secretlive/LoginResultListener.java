package com.bralefen.sdk.liveinteract.secretlive;

import com.bralefen.sdk.user.login.LoginChecker;

/**
 * The login asked for before the viewer goes to the private messages to read the host's answer. The private
 * message screen is the host app's, so a login that succeeds leaves the secret page as it is.
 */
class LoginResultListener implements LoginChecker.LoginCallback {
    final SecretLiveView view;

    LoginResultListener(SecretLiveView view) {
        this.view = view;
    }

    @Override
    public void onLoginSuccess() {
    }
}
