package com.bralefen.sdk.liveplay.detail.view;

import android.view.View;

import com.bralefen.sdk.liveplay.login.LoginHelper;

/** The "more" menu opens once the viewer is logged in. */
class LoginCallback implements LoginHelper.LoginCallback {
    final DetailTopBar topBar;
    final View anchorView;

    LoginCallback(DetailTopBar topBar, View anchorView) {
        this.topBar = topBar;
        this.anchorView = anchorView;
    }

    @Override
    public void onLoggedIn() {
        topBar.showMorePopup(anchorView, topBar.focusInfo);
    }
}
