package com.belvaza.ui.fragment;

/** Request codes of the main screen's pages. */
public final class AppConstant {

	public static final int PUBLISH_BBS = 100;

	private AppConstant() {
	}
}
