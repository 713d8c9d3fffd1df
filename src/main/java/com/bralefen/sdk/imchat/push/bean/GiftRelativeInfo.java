package com.bralefen.sdk.imchat.push.bean;

import android.text.TextUtils;

/** What a sent gift carries along: its properties and the combo (repeatId) with its count. */
public class GiftRelativeInfo {
    public GiftPropertyBean property;
    public String repeatId;
    public int repeatNum;

    /** For a push without relative info: a plain combo gift counted once. */
    public static GiftRelativeInfo createCompatible() {
        GiftRelativeInfo info = new GiftRelativeInfo();
        info.property = new GiftPropertyBean();
        info.property.repeatGift = 1;
        info.repeatId = "";
        info.repeatNum = 1;
        return info;
    }

    public boolean isEmpty() {
        return property == null && TextUtils.isEmpty(repeatId) && repeatNum == 0;
    }

    public boolean isSupportEffectGift() {
        return property != null && (property.effectGift == 1 || property.effectPngGift == 1);
    }
}
