package com.belvaza.ui.activity;

import com.belvaza.db.provider.NoReadContentObserver;

/** The unread numbers changed: the message pages are told to refresh. */
class NoReadObserver implements NoReadContentObserver.OnNoReadChangeListener {

	final IndexActivity activity;

	NoReadObserver(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoReadChange() {
		activity.sendRefreshMessage();
	}
}
