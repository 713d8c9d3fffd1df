package com.qihoo.livecloud.upload.utils;

/**
 * Why an upload failed: the SDK's error code and its message.
 */
public class UploadError {
    private final int errorCode;
    private final String message;

    public UploadError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return errorCode + ": " + message;
    }
}
