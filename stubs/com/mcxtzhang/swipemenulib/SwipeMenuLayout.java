package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the SwipeMenuLayout library (JitPack only): a row whose first child is the content and whose
 * other children form a menu, shown beside it when the row is swiped left and hidden on a swipe right.
 * At most one row is open at a time: d() gives it (the library's view cache), f() closes it smoothly, g()
 * at once (here both close at once).
 */
public class SwipeMenuLayout extends ViewGroup {

    private static SwipeMenuLayout open;
    private float downX;
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The open row, or null. */
    public static SwipeMenuLayout d() {
        return open;
    }

    /** Closes this row. */
    public void f() {
        scrollTo(0, 0);
        if (open == this) {
            open = null;
        }
    }

    /** Closes this row at once. */
    public void g() {
        f();
    }

    /** Opens this row, closing any other. */
    public void expand() {
        if (open != null && open != this) {
            open.f();
        }
        scrollTo(menuWidth, 0);
        open = this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        int width = getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > menuWidth / 4f + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (downX - event.getX() > menuWidth / 2f) {
                expand();
            } else if (event.getX() - downX > 0) {
                f();
            }
        }
        return true;
    }
}
