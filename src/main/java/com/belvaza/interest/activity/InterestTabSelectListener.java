package com.belvaza.interest.activity;

import android.support.design.widget.TabLayout;

/** A tapped tab turns the pager to its page. */
class InterestTabSelectListener implements TabLayout.OnTabSelectedListener {
    final InterestListActivity activity;

    InterestTabSelectListener(InterestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
