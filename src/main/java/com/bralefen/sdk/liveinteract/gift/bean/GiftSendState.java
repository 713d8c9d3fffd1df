package com.bralefen.sdk.liveinteract.gift.bean;

import com.bralefen.sdk.imchat.push.bean.GiftBean;

/** The selected gift and its combo: the repeat id and count of sends within the 3 s window. */
public class GiftSendState {
    public String giftId = "";
    public GiftBean gift;
    public String repeatId = "";
    public int repeatCount;
    public long lastSendTime;
}
