package com.belvaza.ui.fragment;

import com.belvaza.common.lib.pullrefresh.AutoLoadMoreListView;

/** The list reached its end: the next page of the choice list is asked for while there are more. */
class LoadMoreListener implements AutoLoadMoreListView.OnLoadMoreListener {

    final FragmentHomeNew fragment;

    LoadMoreListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMorePages) {
            fragment.curPage++;
            fragment.loadChoiceList(false);
        }
    }
}
