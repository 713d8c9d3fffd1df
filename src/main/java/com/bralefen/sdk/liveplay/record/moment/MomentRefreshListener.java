/*
 * Turns pull gestures on the list into page requests using the activity's paging state, and
 * ignores any gesture while a request is in flight.
 */
package com.bralefen.sdk.liveplay.record.moment;

import com.bralefen.views.listview.RefreshAbsListView;

class MomentRefreshListener implements RefreshAbsListView.OnRefreshListener {

    final MomentActivity activity;

    MomentRefreshListener(MomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void footerRefresh() {
        // Requests the stored offset only when the last response reported more pages.
        if (!activity.loading && activity.more == 1) {
            activity.loadMoments(activity.offset);
        }
    }

    @Override
    public void headerRefresh() {
        // Restarts at offset "0"; the callback then clears and replaces the list.
        if (!activity.loading) {
            activity.offset = "0";
            activity.loadMoments(activity.offset);
        }
    }
}
