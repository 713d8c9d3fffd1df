/*
 * Handles a tab click: it takes the FaceTab from the view's tag and moves the pager, without
 * animation, to the tab's startPage only when the current page lies outside startPage..endPage,
 * then highlights the tab's groupIndex.
 */
package com.bralefen.sdk.imchat.face.faceview;

import android.view.View;

import com.bralefen.sdk.imchat.face.model.FaceTab;

class FaceItemClickListener implements View.OnClickListener {
    final FaceView faceView;

    FaceItemClickListener(FaceView faceView) {
        this.faceView = faceView;
    }

    @Override
    public void onClick(View v) {
        FaceTab tab = (FaceTab) v.getTag();
        if (tab != null) {
            int current = this.faceView.viewPager.getCurrentItem();
            if (current < tab.startPage || current > tab.endPage) {
                this.faceView.viewPager.setCurrentItem(tab.startPage, false);
            }
        }
        this.faceView.selectTab(tab.groupIndex);
    }
}
