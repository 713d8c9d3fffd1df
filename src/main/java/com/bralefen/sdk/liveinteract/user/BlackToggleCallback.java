/*
 * Runs after the login check for the blacklist button. If the activity is still alive, it hides
 * the profile card. It then unblocks the user if they are already in the local blacklist set, and
 * otherwise asks for confirmation before blocking.
 */
package com.bralefen.sdk.liveinteract.user;

import com.bralefen.sdk.user.blacklist.BlackManager;
import com.bralefen.sdk.user.login.LoginChecker;

class BlackToggleCallback implements LoginChecker.LoginCallback {
    final DialogUserProfileManager manager;

    BlackToggleCallback(DialogUserProfileManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoginSuccess() {
        if (manager.isActivityGone())
            return;
        manager.hiddenDialog();
        if (BlackManager.getInstance().isUserBlackedByMeFromSet(manager.userId)) {
            BlackManager.getInstance().blackCancelUser(manager.userId, true);
        } else {
            manager.showBlackConfirm();
        }
    }
}
