package com.belvaza.ui.fragment;

/** A page of the BBS pager that starts its work when the user pages to it. */
public interface Record {
	void start();
}
