package com.beldatix.remote;

/** The campus server could not be reached or answered with an HTTP error. */
public class RemoteAccessorException extends Exception {

	public RemoteAccessorException(String message, Throwable cause) {
		super(message, cause);
	}
}
