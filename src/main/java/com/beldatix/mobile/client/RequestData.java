package com.beldatix.mobile.client;

/** A request to the campus server: the path of its action under the service base URL. */
public interface RequestData {

	String getRequestMethod();
}
