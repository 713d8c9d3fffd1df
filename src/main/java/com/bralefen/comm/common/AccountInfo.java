package com.bralefen.comm.common;

import java.io.Serializable;

/** Who logs into the IM server: user id, token, device and the token's signature (may be null). */
public class AccountInfo implements Serializable {
    private final String uid;
    private final String token;
    private final String deviceId;
    private final String signature;

    public AccountInfo(String uid, String token, String deviceId, String signature) {
        this.uid = uid;
        this.token = token;
        this.deviceId = deviceId;
        this.signature = signature;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSignature() {
        return signature;
    }
}
