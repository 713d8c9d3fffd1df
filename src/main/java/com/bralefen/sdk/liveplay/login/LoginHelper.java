/*
 * Static helper that runs the SDK login check and reads the signed-in user's id, token, nickname,
 * avatar and verified name from the SDK.
 */
package com.bralefen.sdk.liveplay.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;

public class LoginHelper {
  /**
   * Runs the SDK login check. {@link LoginCallback} may be
   * <code>null</code> if you don't want any callback.
   */
  public static void checkLogin(Context context, LoginCallback callback) {
    // Only an Activity can start the check; for any other context nothing happens and the callback
    // never runs.
    if (context instanceof Activity) {
      try {
        HJSDK.Login.checkLogin((Activity) context, new LoginResultListener(callback));
      } catch (HjSdkException e) {
        e.printStackTrace();
        if(!TextUtils.isEmpty(e.getMessage())){
          ToastUtils.showShort(context, e.getMessage());
        }
      }
    }
  }

  public static boolean isLoggedIn() {
    return HJSDK.Login.isLogin();
  }

  public static String getUserId() {
    return HJSDK.User.getUserId();
  }

  public static String getUserToken() {
    return HJSDK.User.getUserToken();
  }

  public static String getUserNickname() {
    return HJSDK.User.getUserNickname();
  }

  public static String getUserAvatar() {
    return HJSDK.User.getUserAvatar();
  }

  public static String getUserVerifiedName() {
    return HJSDK.User.getUserVerifiedName();
  }

  /**
   * Called through LoginResultListener, and only when the login result code is 0.
   */
  public interface LoginCallback {
    void onLoggedIn();
  }
}
