package com.bralefen.sdk.imchat.push.bean;

/** A red packet as the chat shows it: its id, amount (and the host's share), shares, type and greeting. */
public class RedBean {
    public String tsId;
    public int amount;
    public int hostAmount;
    public int shares;
    public int type;
    public String comment;
}
