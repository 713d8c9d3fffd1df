/*
 * An abstract ListView base for pull-to-refresh lists: it feeds each touch event to three subclass
 * hooks whenever header or footer refresh is on. It then always passes the event on to ListView's
 * own touch handling. It also holds the refresh timing settings, the enable flags and three
 * listener references that subclasses read. Subclasses supply the gesture logic in actionDown,
 * actionMove and actionUp, and can call measureView to size a view before layout.
 */
package com.bralefen.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public abstract class RefreshAbsListView extends ListView implements
		Refresh {
	/**
	 * 可以完成整体下拉刷新效果的监听接口
	 * 
	 */
	public interface OnRefreshListener {
		void headerRefresh();
		void footerRefresh();
	}

	public interface OnTouchGestureMode {
		void touchToTop(int moveTo);

		void touchActionUp(int moveTo);
		
		void touchToBottom(int moveTo);
	}
	public interface FirstPullCallBackInterface{
		public void action();
	}
	/**默认刷新的时间*/
	private static final int DEFAULT_REFRESH_MIN_TIME = 1000;
	/**默认刷新完成之后留在刷新界面的时间*/
	private static final int  DEFAULT_FINISH_MIN_TIME = 100;
	/**默认刷新完成之后从刷新界面退回到原有界面所用的时间*/
	private static final int DEFAULT_SCROLL_BACK_TIME = 150;
	
	private boolean mEnableHeaderRefresh = true;

	private boolean mEnableFooterRefresh = true;
	

	/**
	 * Stored here but never invoked in this class; subclasses call them and must allow for null
	 * when no setter was used.
	 */
	protected OnRefreshListener mOnRefreshListener = null;
	protected FirstPullCallBackInterface mFirstPullCallBackInterface = null;
	protected OnTouchGestureMode mOnTouchGestureMode = null;
	
	private int mRefreshMinTime = DEFAULT_REFRESH_MIN_TIME;// 设置刷新的时间
	private int mFinishMinTime = DEFAULT_FINISH_MIN_TIME;// 设置刷新完成后，界面的停留时间
	private int mScrollBackTime = DEFAULT_SCROLL_BACK_TIME;// 刷新完成后，界面滑动返回所用的时间

	public RefreshAbsListView(Context context) {
		super(context);
	}

	public RefreshAbsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RefreshAbsListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called from onTouchEvent in gesture order, down then moves then one up-type call, but only
	 * while at least one refresh direction is enabled.
	 */
	protected abstract void actionDown(final MotionEvent event);

	protected abstract void actionMove(final MotionEvent event);

	protected abstract void actionUp(final MotionEvent event);

	public int getFinishStayTime() {
		return mFinishMinTime;
	}

	@Override
	public boolean getFooterRefreshEnable() {
		return mEnableFooterRefresh;
	}

	@Override
	public boolean getHeaderRefreshEnable() {
		return mEnableHeaderRefresh;
	}

	public int getRefreshMinTime() {
		return mRefreshMinTime;
	}

	public int getScrollBackTime() {
		return mScrollBackTime;
	}

	/**
	 * Measures a view that has not been laid out yet, so its measured size is known in advance; a
	 * view without layout params is treated as match-parent wide and wrap-content tall.
	 */
	protected void measureView(final View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// With a parent spec of 0 (UNSPECIFIED, size 0) and no padding, a fixed width such as 200
		// becomes EXACTLY 200, and match-parent or wrap-content widths become unconstrained.
		final int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		final int lpHeight = p.height;
		final int childHeightSpec;
		// A fixed height such as 80 is measured as EXACTLY 80; wrap-content, match-parent or 0 are
		// left UNSPECIFIED, so the view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		v.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// With both directions disabled the hooks are skipped and the list scrolls as a plain
		// ListView.
		if (!getHeaderRefreshEnable() && !getFooterRefreshEnable()) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			actionDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			actionMove(event);
			break;
		// Every action that is not DOWN or MOVE, including UP, CANCEL and pointer events, reaches
		// actionUp, so the subclass gets one chance to end the pull.
		default:
			actionUp(event);
			break;
		}
		return super.onTouchEvent(event);
	}


	/**
	 * Setters store values as given, with no range or sign check.
	 */
	public void setFinishStayTime(final int remainTime) {
		this.mFinishMinTime = remainTime;
	}
	public void setFirstPullCallBackInterface(FirstPullCallBackInterface firstPullCallBackInterface){
		this.mFirstPullCallBackInterface = firstPullCallBackInterface;
	}
	@Override
	public void setFooterRefreshEnable(final boolean refreshable) {
		this.mEnableFooterRefresh = refreshable;
	}

	@Override
	public void setHeaderRefreshEnable(final boolean refreshable) {
		this.mEnableHeaderRefresh = refreshable;
	}

	public void setOnRefreshListener(final OnRefreshListener onRefreshListener) {
		this.mOnRefreshListener = onRefreshListener;
	}

	public void setOnTouchGestureMode(final OnTouchGestureMode onTouchGestureMode) {
		this.mOnTouchGestureMode = onTouchGestureMode;
	}
	
	public void setRefreshMinTime(final int refreshTime) {
		this.mRefreshMinTime = refreshTime;
	}

	public void setScrollBackTime(final int bakeSpeed) {
		this.mScrollBackTime = bakeSpeed;
	}
}
