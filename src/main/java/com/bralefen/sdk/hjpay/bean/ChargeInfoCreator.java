/*
 * Lets Android rebuild ChargeInfo instances from a Parcel through its protected constructor and
 * allocate ChargeInfo arrays.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargeInfoCreator implements Parcelable.Creator<ChargeInfo> {
    public ChargeInfo createFromParcel(Parcel source) {
        return new ChargeInfo(source);
    }
    public ChargeInfo[] newArray(int size) {return new ChargeInfo[size];}
}
