/*
 * Pull-down container. Once a vertical drag passes the touch slop and the listener allows pulling
 * at the top, it intercepts the gesture and moves its content down by half the finger movement,
 * using negative scrollY. On release it animates back to 0. If the content reaches 0 during the
 * drag, the event is re-dispatched as cancel and then down, so the children restart the touch.
 * Every child is laid out at the top-left at its measured size.
 */
package com.belvaza.basebusiness.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class HomeDownPullLayout extends ViewGroup {

    private final static String TAG = HomeDownPullLayout.class.getSimpleName();

    private boolean isPulling = false;
    private PointF downPoint = new PointF();
    private PointF lastPoint = new PointF();
    private int touchSlop;
    private PullDownListener pullListener;

    public HomeDownPullLayout(Context context) {
        this(context, null);
    }

    public HomeDownPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void scrollByOffset(float offset) {
        // The sign is flipped because a downward finger step (a positive offset) must move content
        // down, which means a more negative scrollY.
        scrollBy(0, (int) -offset);
    }

    private void dispatchCancelEvent(MotionEvent event) {
        event.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(event);
    }

    private void animateScrollTo(View.OnClickListener listener, int... value){
        // The animation runs from the first value to the last, for example from -120 to 0. The
        // update and end listeners get this layout, and the end listener also gets the click
        // listener, which may be null.
        ValueAnimator animator = ObjectAnimator.ofInt(value);
        animator.addUpdateListener(new PullAnimatorUpdateListener(this));
        animator.addListener(new PullAnimatorListener(this, listener));
        animator.start();
    }

    private void dispatchDownEvent(MotionEvent event) {
        event.setAction(MotionEvent.ACTION_DOWN);
        super.dispatchTouchEvent(event);
    }

    public void setPullListener(PullDownListener pullListener) {
        this.pullListener = pullListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                downPoint.set(ev.getX(), ev.getY());
                lastPoint.set(ev.getX(), ev.getY());

                break;
            case MotionEvent.ACTION_MOVE:
                float pullOffset = ev.getY() - lastPoint.y;
                // Once isPulling is set, it stays true until UP or CANCEL, so later moves skip the
                // slop test.
                if (isPulling || Math.abs(ev.getY() - downPoint.y) > touchSlop) {
                    isPulling = true;
                    // && binds tighter than ||, so the gesture is intercepted in two cases: at
                    // rest at the top with a downward step the listener allows, or whenever
                    // content is already pulled down (scrollY < 0). With a null listener no new
                    // pull starts.
                    if (getScrollY() == 0 && pullOffset > 0 && null != pullListener && pullListener.canPullDown() || getScrollY() < 0) {
                        return true;
                    }
                }
                // Updated only when the move is not intercepted, so each step is measured from the
                // previous move.
                lastPoint.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isPulling = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (null != view)
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured with this layout's own specs, so each can be as large as the
        // layout itself.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                lastPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float pulledOffset = event.getY() - lastPoint.y;
                lastPoint.set(event.getX(), event.getY());
                // Halved to add resistance: a 60 px finger move scrolls 30 px.
                pulledOffset = pulledOffset / 2;
                // This clamps the scroll so it never goes past 0. If scrollY is -20 and the finger
                // moves up 60 px, the step is -30. Since -20 - (-30) = 10 > 0, the offset becomes
                // -20, scrollBy(0, 20) runs, and scrollY lands exactly on 0.
                scrollByOffset((int) (getScrollY() - pulledOffset > 0 ? getScrollY() : pulledOffset));
                if (getScrollY() == 0) {
                    // Back at the top, the current touch is cancelled for the children and re-sent
                    // as a DOWN, so they start a fresh gesture from this point.
                    dispatchCancelEvent(event);
                    dispatchDownEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                isPulling = false;
                // Releasing animates from the current offset back to 0 with no click listener.
                animateScrollTo(null, getScrollY(), 0);
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface PullDownListener {
        boolean canPullDown();
    }
}
