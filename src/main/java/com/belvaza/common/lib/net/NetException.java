package com.belvaza.common.lib.net;

/** A request that failed: its HTTP status (or -1 when none came) and the reason. */
public class NetException extends Exception {

	private final int code;

	public NetException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
