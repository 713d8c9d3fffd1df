package com.belvaza.ui.activity;

import com.belvaza.ui.widget.HomeTabView;

/** A tab of the bottom bar was chosen: the main screen shows its page. */
class TabSelectListener implements HomeTabView.OnTabChangeListener {

	final IndexActivity activity;

	TabSelectListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChange(int index) {
		activity.currentTab = index;
		activity.switchTab(index);
	}
}
