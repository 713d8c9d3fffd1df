package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One medal of a user: its kind and its level. */
public class MedalBean implements Parcelable {
    public static final Parcelable.Creator<MedalBean> CREATOR = new MedalBeanCreator();

    public String kind;
    public String medal;

    public MedalBean() {
    }

    MedalBean(Parcel in) {
        this.kind = in.readString();
        this.medal = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kind);
        dest.writeString(this.medal);
    }
}
