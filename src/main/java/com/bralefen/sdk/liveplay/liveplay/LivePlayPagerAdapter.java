/*
 * Supplies LiveLoadingView pages for the live pager, reusing views that destroyItem puts on the
 * activity's recycled list and tracking attached views by position. With more than one feed, the
 * count is Integer.MAX_VALUE and positions wrap around the feed list by modulo.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bralefen.sdk.hjdata.bean.FocusInfo;

class LivePlayPagerAdapter extends PagerAdapter {
    final LivePlayActivity activity;

    LivePlayPagerAdapter(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LiveLoadingView) object);
        activity.loadingViewsByPosition.remove(position);
        activity.recycledLoadingViews.addFirst((LiveLoadingView) object);
    }

    @Override
    public int getCount() {
        // With feedCount 1 there is a single page; otherwise the range is effectively endless.
        return activity.feedCount == 1 ? activity.feedCount : Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object item) {
        // POSITION_NONE makes notifyDataSetChanged recreate every page instead of keeping the
        // existing ones.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the most recently released view if there is one; a new view gets -1
        // (MATCH_PARENT) for both sides.
        LiveLoadingView v = activity.recycledLoadingViews.poll();
        if (v == null) {
            v = new LiveLoadingView(container.getContext());
            v.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        }

        // For example, position 5002 with 5 feeds uses the image of feed 2.
        int index = position % activity.feedCount;
        v.setLoadingData(activity.focusInfos.get(index).feed.image);
        // The view at the current position is stored as loadingView and hidden, while other pages
        // stay visible with their thumbnails.
        if (activity.currentPosition == position) {
            activity.loadingView = v;
            activity.loadingView.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        container.addView(v);
        activity.loadingViewsByPosition.put(position, v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
