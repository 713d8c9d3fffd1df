package com.bralefen.sdk.imchat.push.bean;

/** A gift's properties: combo, effect, world, activity and privilege flags (1 = yes), its labels and the per-platform world notice. */
public class GiftPropertyBean {
    public int repeatGift;
    public int effectGift;
    public int effectPngGift;
    public int worldGift;
    public int activityGift;
    public int privilegeGift;
    public String packname;
    public String desctop;
    public String desc;
    public GiftPropertyAndroid property_android;
    public GiftPropertyAndroid property_ios;

    /** A privilege gift is named in the chat without its combo count. */
    public boolean isPrivilegeGift() {
        return privilegeGift == 1;
    }
}
