/*
 * Parcelable factory for PocketBean: createFromParcel hands the Parcel to PocketBean's protected
 * constructor, and newArray returns an array of null slots.
 */
package com.bralefen.sdk.hjpay.wallet;

import android.os.Parcel;
import android.os.Parcelable;

final class PocketBeanCreator implements Parcelable.Creator<PocketBean> {
    @Override
    public PocketBean createFromParcel(Parcel source) {
        return new PocketBean(source);
    }

    @Override
    public PocketBean[] newArray(int size) {
        return new PocketBean[size];
    }
}
