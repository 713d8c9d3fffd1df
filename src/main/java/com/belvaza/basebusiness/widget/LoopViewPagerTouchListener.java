package com.belvaza.basebusiness.widget;

import android.view.MotionEvent;
import android.view.View;

/** The banner stops turning while a finger is on it and goes on when it lifts. */
class LoopViewPagerTouchListener implements View.OnTouchListener {

    final LoopViewPager pager;

    LoopViewPagerTouchListener(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pager.stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pager.startAutoScroll();
                break;
        }
        return false;
    }
}
