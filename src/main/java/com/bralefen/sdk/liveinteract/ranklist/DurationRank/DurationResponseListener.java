/*
 * Applies a rank-page result or failure to the fragment. It clears the loading flag, merges rows,
 * stops both refresh spinners and picks the list, empty or error view. Calls are ignored once the
 * fragment is no longer added, so a late response does not touch released views.
 */
package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

import java.util.ArrayList;

class DurationResponseListener implements ModelRequestListener<RankDurationDataBean> {
    final DurationRankFragment fragment;
    final boolean refresh;

    DurationResponseListener(DurationRankFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public void handleResponse(RankDurationDataBean rankData) {
        if (fragment.isAdded()) {
            fragment.loading = false;
            ArrayList<RankDurationItemBean> items = new ArrayList<RankDurationItemBean>();
            // A null body keeps the old offset and hasMore and adds nothing; a null rank list is
            // guarded below.
            if (rankData != null) {
                fragment.offset = rankData.offset;
                items = rankData.rank;
                fragment.hasMore = rankData.more;
            }
            if (refresh) {
                // Cleared even when the new page is empty; the adapter is refreshed too, so a
                // refresh that returns nothing ends in the empty view.
                fragment.items.clear();
                fragment.adapter.setItems(fragment.items);
            }
            if (items != null && !items.isEmpty()) {
                fragment.items.addAll(items);
                fragment.adapter.setItems(fragment.items);
            }
            fragment.listView.setHeaderRefreshFinish(true);
            fragment.listView.setFooterRefreshFinish();
            if (fragment.hasMore) {
                fragment.listView.setFooterRefreshNoMore(false);
            } else {
                fragment.listView.setFooterRefreshNoMore(true);
            }

            if (fragment.adapter.getCount() == 0) {
                fragment.showEmpty();
            } else {
                fragment.showList();
            }

            // keep loading further pages until at least 20 items are shown
            if (fragment.adapter.getCount() < 20 && fragment.hasMore && items != null && !items.isEmpty()) {
                // Example: a first page of 12 rows with more set gives a count of 12, so the next
                // page is requested; 10 more rows make 22 and stop the chain. An empty page stops
                // it even when more is set.
                fragment.loadData(false);
            }
        }
    }

    @Override
    public void onFailure(HttpError error, int statusCode, String rawData) {
        if (fragment.isAdded()) {
            fragment.loading = false;
            fragment.listView.setHeaderRefreshFinish(true);
            // With nothing to show, the error view replaces the list and paging is turned off.
            // Otherwise the loaded rows stay and the footer follows hasMore.
            if (fragment.adapter.getCount() == 0) {
                fragment.listView.setFooterRefreshEnable(false);
                fragment.listView.setFooterRefreshNoMore(true);
                fragment.showError();
            } else {
                fragment.showList();
                fragment.updateFooter();
            }
            fragment.listView.setFooterRefreshFinish();
        }
    }

    @Override
    public void onResponse(RankDurationDataBean response) {
        handleResponse(response);
    }
}
