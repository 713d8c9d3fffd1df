/*
 * Rebuilds LocalVideoInfo objects from a Parcel and allocates arrays of them; createFromParcel and
 * newArray only forward to parseFromParcel and newTypedArray, so all field reading happens in the
 * LocalVideoInfo Parcel constructor.
 */
package com.bralefen.sdk.liveplay.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class LocalVideoInfoCreator implements Parcelable.Creator<LocalVideoInfo> {
    public LocalVideoInfo parseFromParcel(Parcel in) {
        return new LocalVideoInfo(in);
    }

    public LocalVideoInfo[] newTypedArray(int size) {
        return new LocalVideoInfo[size];
    }

    @Override
    public LocalVideoInfo createFromParcel(Parcel in) {
        return parseFromParcel(in);
    }

    @Override
    public LocalVideoInfo[] newArray(int size) {
        return newTypedArray(size);
    }
}
