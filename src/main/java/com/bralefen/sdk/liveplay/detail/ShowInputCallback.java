/*
 * Runs after LoginHelper confirms login for a pending reply: it opens the keyboard, sets
 * focusPending, and sends the content already stored in the activity's sendInfo, reaching the
 * activity through the handler that created this callback.
 */
package com.bralefen.sdk.liveplay.detail;

import com.bralefen.sdk.liveplay.login.LoginHelper;

class ShowInputCallback implements LoginHelper.LoginCallback {

    final DetailHandler handler;

    ShowInputCallback(DetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoggedIn() {
        if (!handler.activity.isFinishing()) {
            handler.activity.editFragment
                    .showSystemInputMethodImmediately();
            handler.activity.focusPending = true;
            handler.activity.praisePending = false;
            handler.activity.sendReply(handler.activity.sendInfo);
            // The panels are hidden only when the edit fragment's forceShow flag is set.
            if (handler.activity.editFragment.forceShow) {
                handler.activity.editFragment.hideAllPanel();
            }
        }
    }
}
