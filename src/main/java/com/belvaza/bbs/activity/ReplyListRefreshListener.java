package com.belvaza.bbs.activity;

import com.beldatix.common.view.XListView;

/** A pull reloads the floor's sub-replies from the first page; the list's end loads the next. */
class ReplyListRefreshListener implements XListView.RefreshListener {
    final BBsReplyDetailsNewActivity activity;

    ReplyListRefreshListener(BBsReplyDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadType = 1;
        activity.currPage = 1;
        activity.loadSubReplies();
    }

    @Override
    public void onLoadMore() {
        activity.loadType = 2;
        ++activity.currPage;
        activity.loadSubReplies();
    }
}
