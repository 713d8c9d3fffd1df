/*
 * Lane that owns a fixed pool of FlyItemViews and moves them between an idle list and an active
 * list. play takes an idle item and flies it from the right edge. onFlyEnd puts a finished item
 * back into the idle list. onFlyIdle pulls the next message from the provider. state is 1 when the
 * lane is free for dispatch and 2 after a play.
 */
package com.bralefen.sdk.liveinteract.fly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.utils.LogUtils;

import java.util.LinkedList;

public class FlyView extends RelativeLayout implements
		FlyItemView.FlyStateListener {
	private int maxCount = 2;
	// 1 = idle, 2 = playing
	private int state = 1;
	private int animationDuration;

	public int getState() {
		return state;
	}

	private LinkedList<FlyItemView> idleViews = new LinkedList<FlyItemView>();
	private LinkedList<FlyItemView> activeViews = new LinkedList<FlyItemView>();
	private FlyItemProvider itemProvider;

	public FlyView(Context context) {
		// This constructor skips init, so the pool stays empty until setTextMax is called, and
		// play then changes nothing.
		super(context, null);
	}

	public FlyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setTextMax(2);
	}

	public interface FlyItemProvider {
		public FlyMessage nextMessage();
	}

	public void recycleActive() {
		for (FlyItemView itemView : activeViews) {
			if (itemView != null) {
				idleViews.add(itemView);
				itemView.reset();
			}
		}
		activeViews.clear();
		state = 1;
	}

	@Override
	public void onFlyIdle(FlyItemView view) {
		// Needs setFlyItemProvider to have been called first. With no queued message the lane goes
		// back to idle.
		FlyMessage msg = itemProvider.nextMessage();
		if (msg != null) {
			play(msg);
		} else {
			state = 1;
		}
	}

	public void play(FlyMessage msg) {
		FlyItemView view = idleViews.poll();
		activeViews.add(view);
		// When no idle item remains, the message is not shown and state keeps its old value.
		if (view != null) {
			// van is the width minus one pool slot's share, for example 1080 - 1080/2 = 540.
			view.fly(msg, getWidth(), animationDuration, getWidth() - getWidth()
					/ maxCount);
			state = 2;
		}
	}

	@Override
	public void onFlyEnd(FlyItemView view) {
		LogUtils.d("devtwo-clear", "" + "animation onAnimationEnd callback");
		// remove returns false for items already returned by recycleActive, so an item is never
		// added to idleViews twice. state is not changed here.
		if (activeViews.remove(view)) {
			idleViews.add(view);
		}
	}

	public void setAnimationDuration(int duration) {
		this.animationDuration = duration;
	}

	public void setFlyItemProvider(FlyItemProvider mProvider) {
		this.itemProvider = mProvider;
	}

	public void setOnFlyItemClickListener(FlyItemView.OnItemClickListener listener) {
		// Only items idle at this moment get the listener; items that are flying are skipped.
		for (FlyItemView view : idleViews) {
			view.setOnAnimItemClickListener(listener);
		}
	}

	public void setTextMax(int max) {
		maxCount = max;
		// Rebuilds the pool. Old views are removed from the layout and dropped from idleViews and
		// activeViews.
		removeAllViews();
		idleViews.clear();
		activeViews.clear();
		state = 1;
		for (int i = 0; i < max; i++) {
			FlyItemView view = new FlyItemView(getContext());
			// WRAP_CONTENT width lets the measured width follow the bound text, which initAnimator
			// uses as the distance past the left edge.
			view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT));
			view.setVisibility(View.INVISIBLE);
			view.setOnFlyListener(this);
			idleViews.add(view);
			addView(view);
		}
	}
}
