package com.bralefen.sdk.hjbase.env;

import android.app.Activity;

/** The host app shows its own user profile card instead of the SDK's. */
public interface CustomizedProfileCardCallback {
    void showDialog(Activity activity, String userId, String userName, String userLogo, int roleFlags, int level, int genderCode);

    void requestSuccess(String uid, String username, String avatar, int followersCount, int level, int gender);

    void requestFail();

    void dismissDialog();
}
