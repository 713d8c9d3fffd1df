package com.belvaza.basebusiness.widget;

import java.util.TimerTask;

/** The banner's timer: turns to the next page on the main thread. */
class LoopViewPagerScrollTask extends TimerTask {

    final LoopViewPager pager;

    LoopViewPagerScrollTask(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.handler.post(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
    }
}
