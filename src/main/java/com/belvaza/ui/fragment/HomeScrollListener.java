package com.belvaza.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

/** As the list scrolls off its header, the title bar's background fades in and the cover fades out. */
class HomeScrollListener implements AbsListView.OnScrollListener {

    final FragmentHomeNew fragment;

    HomeScrollListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        float ratio = 1f;
        View header = view.getChildAt(0);
        if (firstVisibleItem == 0 && header != null && header.getHeight() > 0) {
            ratio = Math.min(1f, -header.getTop() / (float) header.getHeight());
        }
        fragment.titleBgView.setAlpha(ratio);
        fragment.adapter.setCoverScale(1f - ratio);
    }
}
