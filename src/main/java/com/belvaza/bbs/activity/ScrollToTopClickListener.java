/*
 * Smoothly scrolls the home page list back to its first row when the bound view is tapped.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    ScrollToTopClickListener(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.listView.smoothScrollToPosition(0);
    }
}
