/*
 * Feeds a ViewPager with the grid views held in GiftPagerView.gridViews, one page per grid. The
 * adapter keeps no list of its own, so page count and pages follow that shared list.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GiftPagerAdapter extends PagerAdapter
{
    final GiftPagerView pagerView;

    GiftPagerAdapter(GiftPagerView giftpagerview)
    {
        super();
        pagerView = giftpagerview;
    }

    @Override
    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)pagerView.gridViews.get(i));
    }

    @Override
    public int getCount()
    {
        return pagerView.gridViews.size();
    }

    /**
     * Adds the grid for position i to the pager and returns that same view as the page key, which
     * is why isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)pagerView.gridViews.get(i));
        return pagerView.gridViews.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
