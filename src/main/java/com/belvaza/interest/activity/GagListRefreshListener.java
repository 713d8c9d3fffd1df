/*
 * Maps the list's pull gestures to gag list loads: refresh sets mode 1 and resets the cursor to 0
 * to fetch the first page, while load-more sets mode 2 and keeps the cursor left by the last page.
 */
package com.belvaza.interest.activity;

import com.beldatix.common.view.XListView;

class GagListRefreshListener implements XListView.RefreshListener {

    /**
     * 禁言用户列表
     */
    final InterestGagUserListActivity activity;

    GagListRefreshListener(InterestGagUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        activity.loadMode = 1;
        activity.lastId = 0;
        activity.loadGagList();

    }

    @Override
    public void onLoadMore() {
        // 上拉加载更多
        activity.loadMode = 2;
        activity.loadGagList();

    }

}
