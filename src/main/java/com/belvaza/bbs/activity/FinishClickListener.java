/*
 * Closes the home page activity when its view is tapped.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    FinishClickListener(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
