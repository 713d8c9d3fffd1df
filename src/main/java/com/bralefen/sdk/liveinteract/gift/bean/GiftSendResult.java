package com.bralefen.sdk.liveinteract.gift.bean;

/** The outcome of a gift or red-packet send. */
public class GiftSendResult {
    public boolean success;
}
