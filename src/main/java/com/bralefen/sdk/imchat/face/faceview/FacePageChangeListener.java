/*
 * On each page selection, finds the tab that owns the page through the grid adapter's pageIndex.
 * It moves the dot indicator to the page's position within that tab, records the tab as
 * FaceView.currentGroupIndex and highlights it.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.bralefen.sdk.imchat.face.manager.FaceManager;
import com.bralefen.sdk.imchat.face.model.FaceTab;

class FacePageChangeListener implements ViewPager.OnPageChangeListener {
    final FaceView faceView;

    FacePageChangeListener(FaceView faceView) {
        this.faceView = faceView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        FaceAdapter adapter = (FaceAdapter) ((GridView) this.faceView.gridViews.get(i))
                .getAdapter();
        int tabindex = adapter.pageIndex;
        FaceTab tab = FaceManager.tabs.get(tabindex);

        int len = tab.pageCount;
        // Page within the tab: startPage 4 and selected page 6 give dot 2 of pageCount.
        int current = i - tab.startPage;
        // Both branches set the same dots; the else branch also stores the tab that was just
        // entered.
        if (this.faceView.currentGroupIndex == tabindex) {
            this.faceView.dotIndicator.setCurrentPage(current, len);
        } else {
            this.faceView.currentGroupIndex = tabindex;
            this.faceView.dotIndicator.setCurrentPage(current, len);
        }

        this.faceView.selectTab(tab.groupIndex);
    }
}
