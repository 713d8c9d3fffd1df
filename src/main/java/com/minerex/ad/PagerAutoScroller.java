package com.minerex.ad;

/** The banner's timer: counts the shown page's turn done and moves to the next page, after the last back to the first. */
class PagerAutoScroller implements Runnable {

    final DynamicAdBanner banner;

    PagerAutoScroller(DynamicAdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.viewPager == null || banner.adModels.isEmpty()) {
            return;
        }
        int next = (banner.currentIndex + 1) % banner.adModels.size();
        banner.onCycleComplete(banner.adModels.get(banner.currentIndex));
        if (banner.handler == null) {
            return;
        }
        // the page change below schedules the next turn
        banner.handler.removeCallbacks(this);
        if (banner.viewPager.getCurrentItem() == next) {
            banner.showPage(next);
        } else {
            banner.viewPager.setCurrentItem(next);
        }
    }
}
