package com.bralefen.comm.im.packet;

import java.io.Serializable;

/** What the IM client hands the app (to its receiver service, extra "key8"): one event of the connection. */
public abstract class Packet implements Serializable {
    public static final int ACTION_MESSAGE = 1;
    public static final int ACTION_NET_STATUS = 4;
    public static final int ACTION_AUTH_RESULT = 8;

    private final int appId;
    private final int action;

    protected Packet(int appId, int action) {
        this.appId = appId;
        this.action = action;
    }

    public int getAppId() {
        return appId;
    }

    public int getAction() {
        return action;
    }
}
