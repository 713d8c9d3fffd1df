package com.bralefen.sdk.liveinteract.ranklist;

import android.support.v4.view.ViewPager;

/** Follows the rank pages; a selected page keeps the list it loaded when it was made. */
class HostRankPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HostRankListFragmentsActivity activity;

    HostRankPageChangeListener(HostRankListFragmentsActivity activity) {
        this.activity = activity;
    }
}
