package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Builds HBXTInfo through its Parcel constructor when a Parcel is unmarshalled. */
final class HBXTInfoCreator implements Parcelable.Creator<HBXTInfo> {
    @Override
    public HBXTInfo createFromParcel(Parcel source) {
        return new HBXTInfo(source);
    }

    @Override
    public HBXTInfo[] newArray(int size) {
        return new HBXTInfo[size];
    }
}
