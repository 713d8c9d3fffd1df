/*
 * Only closes the home page's delete dialog; no message is sent and the list is not reloaded.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class DismissMenuClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    DismissMenuClickListener(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.deleteDialog.dismiss();
    }
}
