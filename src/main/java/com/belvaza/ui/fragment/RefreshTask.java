package com.belvaza.ui.fragment;

/** The "me" page's numbers are asked again. */
class RefreshTask implements Runnable {

	final FragmentMy fragment;

	RefreshTask(FragmentMy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.requestRemoteInfo();
	}
}
