/*
 * ViewPager that can be frozen and that copies every touch event to extra views registered with
 * setTouchView. Scrolling stops when setCanScroll(false) or forbiddenScroll is in effect;
 * dispatchTouchEvent then returns false before the pager sees the event. While it handles touches,
 * each entry point asks the optional nested parent not to intercept, so the gesture stays with
 * this pager.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralefen.detail.view.ScrollController;

import java.util.ArrayList;
import java.util.List;

public class DecoratorViewPager extends ViewPager implements ScrollController{
    /**
     * Set through ScrollController.setCanScroll; touches reach the pager only while this is true
     * and forbidScroll is false.
     */
    private boolean canScroll = true;
    private boolean forbidScroll = false;

    /**
     * Views that get a copy of each event before the pager decides whether to handle it;
     * duplicates are not filtered out.
     */
    private List<View> touchViews = new ArrayList<View>();

    private ViewGroup nestedParent;

    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void cancelForbiddenScroll() {
        forbidScroll = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forward every event to the registered views as well
        if(touchViews!=null){
            for(View v:touchViews){
                v.dispatchTouchEvent(ev);
            }
        }

        if(!canScroll||forbidScroll){
            // The registered views have already received the event, but the pager has not;
            // returning false for a down event also tells the parent this view wants no more of
            // that gesture.
            return false;
        }

        if(nestedParent!=null){
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    public void forbiddenScroll() {
        forbidScroll = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the registered views once the pager leaves the window, so they must be registered
        // again if it is reattached.
        touchViews.clear();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(nestedParent!=null){
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if(nestedParent!=null){
            nestedParent.requestDisallowInterceptTouchEvent(true);
        }
        // An IllegalArgumentException from the pager's own touch handling is printed, and the
        // event is reported as not consumed.
        try {
            return super.onTouchEvent(ev);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setNestedParent(ViewGroup nestedParent) {
        this.nestedParent = nestedParent;
    }

    public void setTouchView(View v){
        if(v!=null) {
            touchViews.add(v);
        }
    }
}
