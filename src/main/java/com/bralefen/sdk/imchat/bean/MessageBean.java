package com.bralefen.sdk.imchat.bean;

/** A private IM message's state as the event bus carries it: its id, the other user, whether it is the user's own, its status (0 sending, 1 sent, 2 failed, 3 withdrawn) and a failure's error code. */
public class MessageBean {
    private final String id;
    private final String uid;
    private final boolean outgoing;
    private final int status;
    private final int errorcode;

    public MessageBean(String id, String uid, boolean outgoing, int status, int errorcode) {
        this.id = id;
        this.uid = uid;
        this.outgoing = outgoing;
        this.status = status;
        this.errorcode = errorcode;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorcode() {
        return errorcode;
    }
}
