package com.belvaza.ui.fragment;

/** A page of the BBS pager that stops its work when the user pages away from it. */
public interface Clear {
	void end();
}
