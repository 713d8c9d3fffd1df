/*
 * Rebuilds H5ChargeResult, including its BaseBean part and nested objects, from a Parcel, and
 * allocates H5ChargeResult arrays.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class H5ChargeResultCreator implements Parcelable.Creator<H5ChargeResult> {
    public H5ChargeResult createFromParcel(Parcel source) {
        return new H5ChargeResult(source);
    }
    public H5ChargeResult[] newArray(int size) {return new H5ChargeResult[size];}
}
