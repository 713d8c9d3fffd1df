package com.google.protobuf.micro;

import java.io.IOException;

/** Stand-in for protobuf-micro (not served by any registry): bytes that are not a valid message. */
public class InvalidProtocolBufferMicroException extends IOException {
    public InvalidProtocolBufferMicroException(String message) {
        super(message);
    }
}
