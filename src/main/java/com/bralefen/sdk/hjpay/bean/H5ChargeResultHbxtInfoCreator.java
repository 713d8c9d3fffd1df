/*
 * Rebuilds H5ChargeResultHbxtInfo from a Parcel for Android's Parcelable framework, including
 * readParcelable in H5ChargeResult, and allocates arrays of it.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class H5ChargeResultHbxtInfoCreator implements Parcelable.Creator<H5ChargeResultHbxtInfo> {
    public H5ChargeResultHbxtInfo createFromParcel(Parcel source) {
        return new H5ChargeResultHbxtInfo(source);
    }
    public H5ChargeResultHbxtInfo[] newArray(int size) {return new H5ChargeResultHbxtInfo[size];}
}
