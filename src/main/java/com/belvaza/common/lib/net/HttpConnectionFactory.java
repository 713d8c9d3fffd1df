package com.belvaza.common.lib.net;

/** Makes the connection of one request. */
public final class HttpConnectionFactory {

	private HttpConnectionFactory() {
	}

	public static HttpConnection create() {
		return new HttpConnection();
	}
}
