package com.belvaza.interest.activity;

import com.beldatix.common.view.XListView;

/** The end of the results asks for the next page of the same keyword. */
class SearchRefreshListener implements XListView.ListViewListener {
    final InterestSearchActivity activity;

    SearchRefreshListener(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.loadInterests();
    }
}
