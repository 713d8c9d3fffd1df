package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The result part of an H5 charge order: cdo, the JSON of the pay page to open. */
public class H5ChargeResultHbxtResInfo implements Parcelable {
    public static final Parcelable.Creator<H5ChargeResultHbxtResInfo> CREATOR = new H5ChargeResultHbxtResInfoCreator();

    public String cdo;

    public H5ChargeResultHbxtResInfo() {
    }

    H5ChargeResultHbxtResInfo(Parcel in) {
        this.cdo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cdo);
    }
}
