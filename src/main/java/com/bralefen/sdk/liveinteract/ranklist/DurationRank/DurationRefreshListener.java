/*
 * Turns pull-down into a full reload and pull-up into the next page, but fetches the next page
 * only while more pages exist.
 */
package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import com.bralefen.views.listview.RefreshAbsListView;

class DurationRefreshListener implements RefreshAbsListView.OnRefreshListener {
    final DurationRankFragment fragment;

    DurationRefreshListener(DurationRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void footerRefresh() {
        if (fragment.hasMore) {
            fragment.loadData(false);
        } else {
            // With no more pages, the footer spinner is stopped at once, since no response will
            // come.
            fragment.listView.setFooterRefreshFinish();
        }
    }

    @Override
    public void headerRefresh() {
        if (!fragment.loading)
            fragment.loadData(true);
    }
}
