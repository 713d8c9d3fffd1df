package com.belvaza.ui.fragment;

/** The extra under which a screen hands its request object to the next one. */
public final class RequestManager {

	public static final String REQUST_MANAGER_KEY = "request_manager";

	private RequestManager() {
	}
}
