/*
 * Keeps the root view's height equal to the bottom of the window's visible frame. With the layout
 * drawn under the status bar, the content then shrinks when something such as the soft keyboard
 * covers the lower window.
 */
package com.belvaza.webview.activity;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class VisibleFrameListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WXWebViewActivity activity;

    VisibleFrameListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        Rect r = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        ViewGroup.LayoutParams params = this.activity.rootView.getLayoutParams();
        if (params == null) {
            // -1 is MATCH_PARENT for the width, and the height is r.bottom.
            this.activity.rootView.setLayoutParams(new ViewGroup.LayoutParams(-1, r.bottom));
            return;
        }
        // Only a changed frame lays out again: the layout this asks for calls back here.
        if (params.height != r.bottom) {
            params.height = r.bottom;
            this.activity.rootView.requestLayout();
        }
    }
}
