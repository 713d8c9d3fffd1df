package com.bralefen.sdk.hjbase.network;

/** A request that failed before an answer could be read: no connection, a bad status or an unreadable body. */
public class HttpError extends Exception {
    public HttpError(Exception cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public HttpError(String message) {
        super(message);
    }
}
