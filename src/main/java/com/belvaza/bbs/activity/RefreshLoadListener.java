/*
 * Pages through sub-replies on the reply details list. Pull to refresh does nothing; load more
 * sets loadType to 2, moves to the next page and requests it.
 */
package com.belvaza.bbs.activity;

import com.beldatix.common.view.XListView;

class RefreshLoadListener implements XListView.OnRefreshListener {
    final BBsReplyDetailsNewActivity activity;

    RefreshLoadListener(BBsReplyDetailsNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        this.activity.loadType = 2;
        // The page number is raised before loading, so loadSubReplies fetches the new page.
        ++this.activity.currPage;
        this.activity.loadSubReplies();
    }
}
