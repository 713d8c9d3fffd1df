/*
 * On each layout pass, measures how much of the screen the soft keyboard covers and pads the root
 * layout by that amount.
 */
package com.belvaza.bbs.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BBsReplyDetailsNewActivity activity;
    final View view;

    KeyboardLayoutListener(BBsReplyDetailsNewActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        this.view.getWindowVisibleDisplayFrame(r);
        int screenHeight = this.activity.getScreenHeight();
        // The visible frame's bottom is compared with the screen height; for example, 1920 - 1200
        // gives 720 pixels hidden by the keyboard.
        int heightDiff = screenHeight - r.bottom;
        // The face panel takes only positive heights, but the padding below is applied even when
        // the difference is zero, which removes the padding.
        if(heightDiff > 0) {
            this.activity.faceLayout.getLayoutParams().height = heightDiff;
        }

        this.activity.rootLayout.setPadding(0, 0, 0, heightDiff);
        this.activity.rootLayout.requestLayout();
    }
}
