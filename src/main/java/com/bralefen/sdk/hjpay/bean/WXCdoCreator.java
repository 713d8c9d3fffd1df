package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Builds WXCdo through its Parcel constructor when a Parcel is unmarshalled. */
final class WXCdoCreator implements Parcelable.Creator<WXCdo> {
    @Override
    public WXCdo createFromParcel(Parcel source) {
        return new WXCdo(source);
    }

    @Override
    public WXCdo[] newArray(int size) {
        return new WXCdo[size];
    }
}
