package com.belvaza.interest.activity;

import android.support.v4.view.ViewPager;

/** Keeps the type of the page in view as the list's current circle type. */
class InterestPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final InterestListActivity activity;

    InterestPageChangeListener(InterestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        InterestListActivity.circleId = activity.circleTypes.get(position).getId();
    }
}
