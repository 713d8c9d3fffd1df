package com.bralefen.sdk.liveinteract.user;

import com.bralefen.sdk.user.login.LoginChecker;

/** A logged-in viewer's report from the profile card. */
class ReportLoginCallback implements LoginChecker.LoginCallback {
    final DialogUserProfileManager manager;

    ReportLoginCallback(DialogUserProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoginSuccess() {
        manager.reportUser();
    }
}
