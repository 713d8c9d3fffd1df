package com.bralefen.sdk.liveinteract.chat;

import com.bralefen.sdk.user.UserManager;

/** Once the viewer is logged in, the host card's follow button follows the host (from the live room) and goes away. */
class FollowLoginCallback implements com.bralefen.sdk.user.login.LoginChecker.LoginCallback {
    final HostFocusView view;

    FollowLoginCallback(HostFocusView view) {
        this.view = view;
    }

    @Override
    public void onLoginSuccess() {
        if (view.focusInfo != null && view.focusInfo.author != null) {
            UserManager.getInstance().followUser(view.focusInfo.author.uid, view.focusInfo.feed == null ? "" : view.focusInfo.feed.relateid);
            view.handler.removeMessages(0);
            view.handler.removeMessages(1);
            view.showFollowBtn(false);
        }
    }
}
