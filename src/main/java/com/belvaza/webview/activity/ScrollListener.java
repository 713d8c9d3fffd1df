/*
 * Fades the transparent header, status-bar strip and title in as the web view scrolls, and swaps
 * title colors once the header is nearly opaque.
 */
package com.belvaza.webview.activity;

import com.belvaza.utils.Logger2;
import com.belvaza.webview.widget.WXWebView;

class ScrollListener implements WXWebView.OnScrollListener {
    final WXWebViewActivity activity;

    ScrollListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    public void onScroll() {
        Logger2.debug("webView scroolY=" + this.activity.webView.getScrollY());
        int i = this.activity.webView.getScrollY();
        // The scroll offset becomes the alpha, capped at 255. For example, scrollY 100 gives
        // background alpha 100 and title alpha 100/255, about 0.39.
        if (i > 255) {
            i = 255;
        }
        this.activity.headerLayout.getBackground().setAlpha(i);
        this.activity.titleView.getTitleTextView().setAlpha(((float) i) / 255.0f);
        this.activity.statusBarView.getBackground().setAlpha(i);
        // Past 200 the colors follow navBarStyle; at or below it the white colors are restored.
        if (i > 200) {
            if ("normal".equals(this.activity.navBarStyle)) {
                this.activity.setDarkTitleStyle();
            } else if ("light".equals(this.activity.navBarStyle)) {
                this.activity.setLightTitleStyle();
            }
        } else {
            this.activity.applyLightTitleColors();
        }
    }
}
