package com.belvaza.ui.fragment;

import com.belvaza.db.provider.NoReadContentObserver;

/** The unread numbers changed: the "me" page's numbers are asked again. */
class NoReadChangeListener implements NoReadContentObserver.OnNoReadChangeListener {

	final FragmentMy fragment;

	NoReadChangeListener(FragmentMy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNoReadChange() {
		fragment.requestRemoteInfo();
	}
}
