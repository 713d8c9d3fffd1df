/*
 * Click handler that closes the application list screen it was built for, whichever view was
 * clicked.
 */
package com.belvaza.interest.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    /**
     * 申请列表界面
     */
    final InterestApplyListActivity activity;

    FinishClickListener(InterestApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
