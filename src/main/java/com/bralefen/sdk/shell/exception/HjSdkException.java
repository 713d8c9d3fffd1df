package com.bralefen.sdk.shell.exception;

/** Thrown by the SDK's public calls when it cannot serve them (not set up, no partner user). */
public class HjSdkException extends Exception {
    public HjSdkException(String message) {
        super(message);
    }
}
