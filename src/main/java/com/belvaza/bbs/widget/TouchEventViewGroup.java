package com.belvaza.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A panel that takes vertical drags from its content when the checker allows: down while the content can
 * be pulled down, up while it can be pushed up; each move and the release go to the drag listener.
 */
public class TouchEventViewGroup extends LinearLayout {

	private PullLayout.PullChecker checker;
	private PullLayout.OnPullListener listener;
	private float lastX;
	private float lastY;
	private boolean pulling;

	public TouchEventViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollChecker(PullLayout.PullChecker checker) {
		this.checker = checker;
	}

	public void setDragListener(PullLayout.OnPullListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
			lastY = ev.getY();
			pulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && checker != null && listener != null) {
			float dy = ev.getY() - lastY;
			pulling = Math.abs(dy) > Math.abs(ev.getX() - lastX) && (dy > 0 ? checker.canPullDown() : checker.canPushUp());
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		float dx = ev.getX() - lastX;
		float dy = ev.getY() - lastY;
		lastX = ev.getX();
		lastY = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (dy > 0) {
				listener.onPullDown(dx, dy);
			} else {
				listener.onPullUp(dx, dy);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			pulling = false;
			listener.onPullRelease(dx, dy);
		}
		return true;
	}
}
