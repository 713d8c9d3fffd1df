package com.bralefen.sdk.liveinteract.user;

import com.bralefen.sdk.user.login.LoginChecker;

/** A logged-in viewer's "say" on the profile card: the card closes and the room's comment bar opens. */
class SayLoginCallback implements LoginChecker.LoginCallback {
    final DialogUserProfileManager manager;

    SayLoginCallback(DialogUserProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoginSuccess() {
        manager.hiddenDialog();
        if (manager.sayListener != null) {
            manager.sayListener.onClickCommentButtonWithShow();
        }
    }
}
