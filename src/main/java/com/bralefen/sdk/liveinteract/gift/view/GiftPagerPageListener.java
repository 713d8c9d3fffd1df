/*
 * Reacts to page changes in GiftPagerView by reporting the new page index and total page count to
 * the indicator callback, if one is set, and by clearing the current gift selection.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.support.v4.view.ViewPager;

class GiftPagerPageListener implements ViewPager.OnPageChangeListener
{
    final GiftPagerView pagerView;

    GiftPagerPageListener(GiftPagerView giftpagerview)
    {
        pagerView = giftpagerview;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        if (pagerView.indicatorCallback != null)
        {
            pagerView.indicatorCallback.onIndicatorChanged(i, pagerView.gridViews.size());
        }
        // Clearing runs whether or not a callback is set, so no selection survives a page switch.
        pagerView.clearSelection();
    }
}
