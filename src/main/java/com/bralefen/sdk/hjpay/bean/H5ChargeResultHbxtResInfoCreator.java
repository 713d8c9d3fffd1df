package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Builds H5ChargeResultHbxtResInfo through its Parcel constructor when a Parcel is unmarshalled. */
final class H5ChargeResultHbxtResInfoCreator implements Parcelable.Creator<H5ChargeResultHbxtResInfo> {
    @Override
    public H5ChargeResultHbxtResInfo createFromParcel(Parcel source) {
        return new H5ChargeResultHbxtResInfo(source);
    }

    @Override
    public H5ChargeResultHbxtResInfo[] newArray(int size) {
        return new H5ChargeResultHbxtResInfo[size];
    }
}
