package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The relay channel of a live and its signature. */
public class Relay implements Parcelable {
    public static final Parcelable.Creator<Relay> CREATOR = new RelayCreator();

    public String channel;
    public String usign;

    public Relay() {
    }

    Relay(Parcel in) {
        this.channel = in.readString();
        this.usign = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel);
        dest.writeString(this.usign);
    }
}
