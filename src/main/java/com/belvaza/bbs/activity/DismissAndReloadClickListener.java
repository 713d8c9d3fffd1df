/*
 * Closes the delete dialog, sends a message to the profile's user id and then reloads the first
 * page of the home list, in that order.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class DismissAndReloadClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    DismissAndReloadClickListener(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.deleteDialog.dismiss();
        this.activity.sendMessage(String.valueOf(this.activity.userId));
        this.activity.loadFirstPage();
    }
}
