/*
 * Lets Android's Parcelable framework rebuild ChargeSessionKeyData from a Parcel via its protected
 * constructor and allocate arrays of that type.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargeSessionKeyDataCreator implements Parcelable.Creator<ChargeSessionKeyData> {
    public ChargeSessionKeyData createFromParcel(Parcel source) {
        return new ChargeSessionKeyData(source);
    }
    public ChargeSessionKeyData[] newArray(int size) {return new ChargeSessionKeyData[size];}
}
