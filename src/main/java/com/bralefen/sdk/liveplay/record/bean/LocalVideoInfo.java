package com.bralefen.sdk.liveplay.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable note on one recorded clip piece: the gift shown while it was recorded, which becomes a
 * #tag# of the published clip.
 */
public class LocalVideoInfo implements Parcelable {
    public String giftName;//礼物名 ;

    public LocalVideoInfo() {
    }

    protected LocalVideoInfo(Parcel in) {
        this.giftName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.giftName);
    }

    public static final Creator<LocalVideoInfo> CREATOR = new LocalVideoInfoCreator();
}
