/*
 * Adapts the SDK LoginListener to LoginChecker.LoginCallback, calling onLoginSuccess only when the
 * result code is 0 and a callback was given.
 */
package com.bralefen.sdk.user.login;

import com.bralefen.sdk.login.LoginListener;

final class LoginResultListener implements LoginListener {
    final LoginChecker.LoginCallback callback;
    LoginResultListener(LoginChecker.LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginResult(int loginErr) {
        if(loginErr == 0 && callback != null){
            callback.onLoginSuccess();
        }
    }
}
