/*
 * Rebuilds ChargeBean objects from a Parcel, and allocates typed arrays of them, for Android's
 * Parcelable machinery.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargeBeanCreator implements Parcelable.Creator<ChargeBean> {
    public ChargeBean createFromParcel(Parcel source) {
        return new ChargeBean(source);
    }
    public ChargeBean[] newArray(int size) {return new ChargeBean[size];}
}
