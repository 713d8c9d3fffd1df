package com.belvaza.ui.fragment;

import com.belvaza.basebusiness.widget.HomeDownPullLayout;

/** The home list may be pulled down only while it shows its top. */
class AmountItemClickListener implements HomeDownPullLayout.PullDownListener {

    final FragmentHomeNew fragment;

    AmountItemClickListener(FragmentHomeNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canPullDown() {
        return fragment.listView.getFirstVisiblePosition() == 0
                && (fragment.listView.getChildCount() == 0 || fragment.listView.getChildAt(0).getTop() >= 0);
    }
}
