/*
 * A LinearLayout footer base that keeps one of three states (normal, refresh, no-more) and turns
 * each change of state into one transition callback, which subclasses implement to update their
 * views. The public setStateNoMore, setStateNormal and setStateRefresh methods all go through
 * setState, so callers never invoke the callbacks directly. It also stores the loading and no-more
 * tip texts and a normal height for subclasses to read. The visible height lives in a protected
 * field that subclasses write through setVisiableHeight.
 */
package com.bralefen.views.listview.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbsFooter extends LinearLayout implements Footer {
	private String loadingTip = "正在加载中...";
	/**
	 * Starts as NORMAL, so the first move to refresh or no-more runs a normal-to-* callback.
	 */
	private State mLastState = State.NORMAL;
	private int mNormalHeight;
	private String noMoreTip = "没有更多了";
	/**
	 * Stays -1 until a subclass applies a height, and getVisiableHeight returns it unchanged.
	 */
	protected int height = -1;

	public AbsFooter(Context context) {
		super(context);
	}

	public AbsFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Asking for the current state again does nothing. Otherwise the old and new state pair picks
	 * one of six callbacks, so NORMAL then REFRESH runs action_normal_to_refresh once.
	 */
	private void setState(State tState) {
		if (mLastState != tState) {
			if (isStateNormal()) {
				if (tState == State.REFRESH) {
					action_normal_to_refresh();
				} else if (tState == State.NO_MORE) {
					action_normal_to_nomore();
				}
			} else if (isStateRefresh()) {
				if (tState == State.NORMAL) {
					action_refresh_to_normal();
				} else if (tState == State.NO_MORE) {
					action_refresh_to_nomore();
				}
			} else if (isStateNoMore()) {
				if (tState == State.NORMAL) {
					action_nomore_to_normal();
				} else if (tState == State.REFRESH) {
					action_nomore_to_refresh();
				}
			}
			// This is set only after the callback, so isStateNormal and the other queries still
			// report the old state inside a callback.
			mLastState = tState;
		}
	}
	/**
	 * @return the loadingTip
	 */
	public String getFooterLoadingText() {
		return loadingTip;
	}
	
	/**
	 * @return the noMoreTip
	 */
	public String getFooterNoMoreTips() {
		return noMoreTip;
	}
	
	/**
	 * @return the mNormalHeight
	 */
	public int getFooterNormalHeight() {
		return mNormalHeight;
	}
	
	/**
	 * @param loadingTip
	 *            the loadingTip to set
	 */
	public void setFootLoadingText(String loadingTip) {
		this.loadingTip = loadingTip;
	}

	/**
	 * @param noMoreTip
	 *            the noMoreTip to set
	 */
	public void setFootText(String noMoreTip) {
		this.noMoreTip = noMoreTip;
	}

	/**
	 * @param height
	 *            the mNormalHeight to set
	 */
	public void setFooterNormalHeight(int height) {
		mNormalHeight = height;
	}

	public void setStateNoMore() {
		setState(State.NO_MORE);
	}

	public void setStateNormal() {
		setState(State.NORMAL);
	}

	public void setStateRefresh() {
		setState(State.REFRESH);
	}
	

	public int getVisiableHeight() {
		return height;
	}
	public abstract void setVisiableHeight(int height);
	
	public boolean isStateNoMore() {
		return mLastState == State.NO_MORE;
	}
	

	public boolean isStateNormal() {
		return mLastState == State.NORMAL;
	}
	

	public boolean isStateRefresh() {
		return mLastState == State.REFRESH;
	}
	

	private enum State {
		NORMAL, REFRESH, NO_MORE
	}
	public abstract void updateFooterHeight(int delta);
}
