/*
 * Gives Android's Parcelable framework ChargePackItem objects rebuilt from a Parcel, used by
 * createTypedArrayList, and empty ChargePackItem arrays.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargePackItemCreator implements Parcelable.Creator<ChargePackItem> {
    public ChargePackItem createFromParcel(Parcel source) {
        return new ChargePackItem(source);
    }
    public ChargePackItem[] newArray(int size) {return new ChargePackItem[size];}
}
