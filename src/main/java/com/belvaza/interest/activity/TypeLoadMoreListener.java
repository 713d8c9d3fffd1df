package com.belvaza.interest.activity;

import com.belvaza.common.lib.pullrefresh.AutoLoadMoreGridView;

class TypeLoadMoreListener implements AutoLoadMoreGridView.OnLoadMoreListener {
    final InterestSelectTypeActivity activity;

    TypeLoadMoreListener(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadTypes();
    }
}
