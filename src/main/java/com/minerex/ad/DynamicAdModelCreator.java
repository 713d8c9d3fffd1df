package com.minerex.ad;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a DynamicAdModel back from a Parcel. */
final class DynamicAdModelCreator implements Parcelable.Creator<DynamicAdModel> {

    @Override
    public DynamicAdModel createFromParcel(Parcel parcel) {
        return new DynamicAdModel(parcel);
    }

    @Override
    public DynamicAdModel[] newArray(int size) {
        return new DynamicAdModel[size];
    }
}
