package com.belvaza.ui.activity;

import com.beldatix.mobile.app.ui.AbstractActivity;

/** An activity that the user may close by swiping from the left edge, unless the screen turns it off. */
public class WXSwipeBackActivity extends AbstractActivity {

	private boolean swipeBackEnable = true;

	public void setSwipeBackEnable(boolean enable) {
		swipeBackEnable = enable;
	}

	public boolean isSwipeBackEnable() {
		return swipeBackEnable;
	}
}
