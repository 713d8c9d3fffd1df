/*
 * Closes the home page's add-friend dialog without sending anything, unlike the confirm listener,
 * which also sends the typed text.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class DismissAddFriendClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    DismissAddFriendClickListener(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.addFriendDialog.dismiss();
    }
}
