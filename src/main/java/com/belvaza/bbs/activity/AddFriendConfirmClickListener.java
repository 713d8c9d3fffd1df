/*
 * Handles the confirm tap of the add-friend dialog. It closes the dialog, keeps the typed text on
 * the activity and sends that text to the profile's user id.
 */
package com.belvaza.bbs.activity;

import android.view.View;

import com.belvaza.ui.widget.AddFriendView;

class AddFriendConfirmClickListener implements View.OnClickListener {
    final HomePageActivity activity;
    final AddFriendView view;

    AddFriendConfirmClickListener(HomePageActivity activity, AddFriendView view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.activity.addFriendDialog.dismiss();
        // The text is stored in pendingText before the call, so pendingText holds the same text
        // that sendToUser receives.
        this.activity.pendingText = this.view.getInputText();
        this.activity.sendToUser(String.valueOf(this.activity.userId), this.activity.pendingText);
    }
}
