package com.bralefen.sdk.liveinteract.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.utils.GsonUtils;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The gift catalogue reply: errno and gift_list. GiftBean is not Parcelable, so the list travels as JSON. */
public class GiftListBean extends BaseBean {
    public static final Parcelable.Creator CREATOR = new GiftListBeanCreator();
    public List<GiftBean> gift_list;

    public GiftListBean() {
    }

    GiftListBean(Parcel in) {
        super(in);
        gift_list = GsonUtils.fromJson(in.readString(), new TypeToken<List<GiftBean>>() { }.getType());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(GsonUtils.toJson(gift_list));
    }
}
