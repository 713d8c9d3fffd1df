package com.bralefen.detail.view;

/**
 * A scrolling container (the live room's pager) that a child view can stop from scrolling or from
 * taking its touches while the child handles a gesture.
 */
public interface ScrollController {
    void setCanScroll(boolean canScroll);

    void requestDisallowInterceptTouchEvent(boolean disallowIntercept);
}
