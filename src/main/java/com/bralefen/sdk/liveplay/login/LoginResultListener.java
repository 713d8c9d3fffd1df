/*
 * Adapts the SDK login result to LoginHelper.LoginCallback: only result code 0 calls onLoggedIn,
 * and a null callback is skipped.
 */
package com.bralefen.sdk.liveplay.login;

import com.bralefen.sdk.login.LoginListener;

final class LoginResultListener implements LoginListener {
  final LoginHelper.LoginCallback callback;

  LoginResultListener(LoginHelper.LoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onLoginResult(int result) {
    if (result == 0 && callback != null) {
      callback.onLoggedIn();
    }
  }
}
