package com.belvaza.bbs.widget;

/** What a pulled panel (TouchEventViewGroup) asks and tells; the second delta of each call is the finger's vertical move. */
public final class PullLayout {

	private PullLayout() {
	}

	/** Whether the content lets the panel be pulled or pushed now. */
	public interface PullChecker {
		boolean canPullDown();

		boolean canPullUp();

		boolean canPushUp();

		boolean canPushDown();
	}

	/** The pull's steps. */
	public interface OnPullListener {
		void onPullDownStart(float deltaY, float deltaX);

		void onPullDown(float deltaY, float deltaX);

		void onPullUpStart(float deltaY, float deltaX);

		void onPullUp(float deltaY, float deltaX);

		void onPullStop(float deltaY, float deltaX);

		void onPullRelease(float deltaY, float deltaX);
	}
}
