package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Builds HBXTRes through its Parcel constructor when a Parcel is unmarshalled. */
final class HBXTResCreator implements Parcelable.Creator<HBXTRes> {
    @Override
    public HBXTRes createFromParcel(Parcel source) {
        return new HBXTRes(source);
    }

    @Override
    public HBXTRes[] newArray(int size) {
        return new HBXTRes[size];
    }
}
