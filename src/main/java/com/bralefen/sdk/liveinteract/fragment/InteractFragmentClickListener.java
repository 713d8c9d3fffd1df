/*
 * Routes clicks on the interact fragment's views by view id. Share, close, income and the two
 * landscape buttons map to fragment actions, and every other view falls through to onViewClick.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.app.Activity;
import android.view.View;

import com.bralefen.sdk.base.R;

class InteractFragmentClickListener implements View.OnClickListener {

    final BaseInteractFragment fragment;

    InteractFragmentClickListener(BaseInteractFragment fra) {
        fragment = fra;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share) {
            // The view's context is cast to Activity, so the share button must be inflated with an
            // Activity context.
            fragment.onClickShare((Activity) v.getContext());
        } else if (v.getId() == R.id.layout_close) {
            fragment.invokeClose();
        } else if (v.getId() == R.id.layout_income) {
            fragment.startRankList();
        } else if(v.getId() == R.id.landspace_btn_out) {
            fragment.switchFullScreen(true);
        } else if(v.getId() == R.id.landspace_btn_in) {
            fragment.switchFullScreen(false);
        } else {
            fragment.onViewClick(v);
        }
    }
}
