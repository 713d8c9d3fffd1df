/*
 * Shows the action sheet for the BbsUserInfoResult bound at creation when its view is tapped; each
 * listener keeps its own fixed result.
 */
package com.belvaza.bbs.activity;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsUserInfoResult;

class UserInfoClickListener implements View.OnClickListener {
    final HomePageActivity activity;
    final BbsUserInfoResult result;

    UserInfoClickListener(HomePageActivity activity, BbsUserInfoResult result) {
        super();
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        this.activity.showActionSheet(this.result);
    }
}
