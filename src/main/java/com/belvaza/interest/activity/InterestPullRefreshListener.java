package com.belvaza.interest.activity;

import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;

class InterestPullRefreshListener implements PullToRefreshListView.OnRefreshListener {
    final InterestHomeActivity activity;

    InterestPullRefreshListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
