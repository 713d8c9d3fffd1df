/*
 * Rebuilds MomentFootBean objects from a Parcel and allocates arrays of them; the
 * Parcelable.Creator overrides only forward to parseFromParcel and newTypedArray.
 */
package com.bralefen.sdk.liveplay.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MomentFootBeanCreator implements Parcelable.Creator<MomentFootBean> {
    public MomentFootBean parseFromParcel(Parcel in) {
        return new MomentFootBean(in);
    }

    public MomentFootBean[] newTypedArray(int size) {
        return new MomentFootBean[size];
    }

    @Override
    public MomentFootBean createFromParcel(Parcel in) {
        return parseFromParcel(in);
    }

    @Override
    public MomentFootBean[] newArray(int size) {
        return newTypedArray(size);
    }
}
