/*
 * Gives the activity's XListView refresh and load-more callbacks that do nothing, so those list
 * gestures load no data.
 */
package com.belvaza.im.activity;

import com.beldatix.common.view.XListView;

class RefreshListener implements XListView.ListViewListener {
    final CgroupCreateActivity activity;

    RefreshListener(CgroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
