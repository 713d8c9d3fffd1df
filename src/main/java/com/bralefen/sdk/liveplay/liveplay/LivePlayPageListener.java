/*
 * Reacts only to page selection. Selecting a new position stops the current play fragment and
 * stores the position. Except on the very first selection, it then schedules message 100 to launch
 * that page's live after 700 ms.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.support.v4.view.ViewPager;

class LivePlayPageListener implements ViewPager.OnPageChangeListener {
    final LivePlayActivity activity;

    LivePlayPageListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the same position again does nothing.
        if (!(activity.currentPosition == position)) {
            if (activity.liveFragment != null) {
                activity.liveFragment.checkPlayable();
            }
            activity.currentPosition = position;
            if (activity.firstSelection) {
                activity.firstSelection = false;
            } else {
                // Debounce page switches before starting the next live
                activity.handler.removeMessages(100);
                // For example, three swipes within 700 ms leave only the last message pending, so
                // only the final page launches.
                activity.handler.sendEmptyMessageDelayed(100, 700L);
            }
        }
    }
}
