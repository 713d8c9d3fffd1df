/*
 * Rebuilds ChargeResult objects from a Parcel and allocates ChargeResult arrays when Android's
 * Parcelable framework asks for them.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargeResultCreator implements Parcelable.Creator<ChargeResult> {
    public ChargeResult createFromParcel(Parcel source) {
        return new ChargeResult(source);
    }
    public ChargeResult[] newArray(int size) {return new ChargeResult[size];}
}
