package com.belvaza.basebusiness.widget;

import android.support.v4.view.ViewPager;

/**
 * The pages in view get their banners: a banner is one view for many positions, so it is moved into the
 * holder of the position being shown (and of the next one while scrolling).
 */
class LoopViewPagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final LoopViewPager pager;

    LoopViewPagerPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
    }

    private void attach(int position) {
        LoopViewPager.PageItemView item = pager.findPageItem(position);
        if (item != null) {
            item.attachChild();
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (offset > 0) {
            attach(position + 1);
        }
        attach(position);
    }

    @Override
    public void onPageSelected(int position) {
        attach(position);
    }
}
