package com.belvaza.common.lib.net;

/** A server's answer: status and body. */
public class HttpResponse {

	private final int status;
	private final byte[] body;

	public HttpResponse(int status, byte[] body) {
		this.status = status;
		this.body = body;
	}

	public int getStatus() {
		return status;
	}

	public byte[] getBody() {
		return body;
	}
}
