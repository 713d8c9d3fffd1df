/*
 * Connects the auto-load-more list to the home page by asking the activity for its next page
 * whenever the list requests more.
 */
package com.belvaza.bbs.activity;

import com.belvaza.common.lib.pullrefresh.AutoLoadMoreListView;

class LoadMoreListener implements AutoLoadMoreListView.OnLoadMoreListener {
    final HomePageActivity activity;

    LoadMoreListener(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadNextPage();
    }
}
