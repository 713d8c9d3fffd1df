package com.bralefen.sdk.imchat.push.bean;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.utils.GsonUtils;

/**
 * A gift of the catalogue (gift_list) or of a gift push: id, name, price (amount), images, subtype
 * (1 red packet, 2 gift), its properties and, once sent, the combo it belongs to (relativeInfo).
 */
public class GiftBean {
    public String giftid;
    public String giftname;
    public long amount;
    public String icon;
    public String pic;
    public String content;
    public String platform;
    public int ordernum;
    public boolean is_show;
    public String addtime;
    public String modtime;
    public int subtype;
    public GiftPropertyBean property;
    public GiftRelativeInfo relativeInfo;

    public long getPrice() {
        return amount;
    }

    /** A world gift reaches the receiver at half its price ("折损50%"). */
    public long getAfterDiscountPrice() {
        return isWorldGift() ? amount / 2 : amount;
    }

    public String getAnimPic() {
        return TextUtils.isEmpty(pic) ? icon : pic;
    }

    public GiftBean copyBean() {
        return GsonUtils.fromJson(GsonUtils.toJson(this), GiftBean.class);
    }

    public boolean isGift() {
        return subtype == 2;
    }

    public boolean isRedPacket() {
        return subtype == 1;
    }

    public boolean isWorldGift() {
        return property != null && property.worldGift == 1;
    }

    public boolean isActivity() {
        return property != null && property.activityGift == 1;
    }

    public boolean isSupportRepeatSendGift() {
        return repeatGift() == 1;
    }

    public int repeatGift() {
        return property == null ? 0 : property.repeatGift;
    }

    public int effectGift() {
        return property == null ? 0 : property.effectGift;
    }

    public int effectPngGift() {
        return property == null ? 0 : property.effectPngGift;
    }
}
