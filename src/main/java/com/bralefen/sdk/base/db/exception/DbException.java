package com.bralefen.sdk.base.db.exception;

/** A database call that failed. */
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
