package com.minerex.ad;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a AdStyleBean back from a Parcel. */
final class AdStyleBeanCreator implements Parcelable.Creator<AdStyleBean> {

    @Override
    public AdStyleBean createFromParcel(Parcel parcel) {
        return new AdStyleBean(parcel);
    }

    @Override
    public AdStyleBean[] newArray(int size) {
        return new AdStyleBean[size];
    }
}
