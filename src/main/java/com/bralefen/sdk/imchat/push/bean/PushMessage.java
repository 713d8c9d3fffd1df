package com.bralefen.sdk.imchat.push.bean;

/** One IM event as BusinessReceiver reads it, before it becomes a ChatBean. */
public class PushMessage {
    public int action;
    public int errno;
    public String errmsg;
    public String roomId;
    public int memberCount;
    public String sender;
    public Object content;
}
