/*
 * Shows a profile card for one user by handing all display work to the host callback stored in
 * SDKCore, then refreshing the card from the network. show() opens the card at once with values
 * known locally, then sends a request whose listener calls back into requestSuccess or
 * requestFail. Each of those, like dismissDialog and showDialog, only forwards to SDKCore's
 * mProfileCardCallback and does nothing when that callback is null.
 */
package com.bralefen.sdk.liveinteract.user;

import android.app.Activity;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.env.CustomizedProfileCardCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.UserHttpManager;

public class ProfileCardDelegate implements CustomizedProfileCardCallback {
    private String userId;
    private String userName;

    public ProfileCardDelegate(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    private void requestSelfProfile() {
        HttpClient.addRequest(new ModelRequest<>(HttpConstant.Login.getMe, new SelfProfileRequestListener(this)));
    }

    private void requestUserProfile(String uid) {
        UserHttpManager.getInstance().getUser(uid, new UserProfileRequestListener(this));
    }

    /**
     * Maps gender text to a numeric code, ignoring case: "F" gives 1, "M" gives 0, and anything
     * else gives -1, null included, because equalsIgnoreCase is called on the literal and never
     * dereferences the argument.
     */
    final int toGenderCode(String gender) {
        return "F".equalsIgnoreCase(gender) ? 1 : "M".equalsIgnoreCase(gender) ? 0 : -1;
    }

    public void show(Activity activity) {
        // For the signed-in user the card starts from the cached avatar, level and gender and is
        // refreshed from the getMe endpoint. Any other user starts with no avatar, level 0 and
        // gender -1 until the user lookup returns.
        if (TextUtils.equals(UserUtils.getUserId(), userId)) {
            showDialog(activity, userId, userName, UserUtils.getUserAvatar(), 0, UserUtils.getUserLevel(), toGenderCode(UserUtils.getUserGender()));
            requestSelfProfile();
        } else {
            showDialog(activity, userId, userName, null, 0, 0, toGenderCode(null));
            requestUserProfile(userId);
        }
    }

    @Override
    public void dismissDialog() {
        CustomizedProfileCardCallback pc = SDKCore.getInstance().mProfileCardCallback;
        if (pc != null) {
            pc.dismissDialog();
        }
    }

    @Override
    public void requestFail() {
        CustomizedProfileCardCallback pc = SDKCore.getInstance().mProfileCardCallback;
        if (pc != null) {
            pc.requestFail();
        }
    }

    @Override
    public void requestSuccess(String uid, String username, String avatar, int followersCount, int level, int gender) {
        CustomizedProfileCardCallback pc = SDKCore.getInstance().mProfileCardCallback;
        if (pc != null) {
            pc.requestSuccess(uid, username, avatar, followersCount, level, gender);
        }

    }

    @Override
    public void showDialog(Activity activity, String userId, String userName, String userLogo, int roleFlags, int level, int genderCode) {
        // Closes any card the callback is still showing before the new one is opened.
        dismissDialog();
        CustomizedProfileCardCallback pc = SDKCore.getInstance().mProfileCardCallback;
        if (pc != null) {
            pc.showDialog(activity, userId, userName, userLogo, roleFlags, level, genderCode);
        }

    }

}
