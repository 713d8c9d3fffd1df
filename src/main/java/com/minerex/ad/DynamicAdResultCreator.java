package com.minerex.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that builds DynamicAdResult objects from a Parcel. The untyped methods
 * delegate to typed helpers.
 */
final class DynamicAdResultCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createResult(parcel);
    }

    public DynamicAdResult createResult(Parcel parcel) {
        return new DynamicAdResult(parcel);
    }

    public DynamicAdResult[] newResultArray(int size) {
        return new DynamicAdResult[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newResultArray(size);
    }
}
