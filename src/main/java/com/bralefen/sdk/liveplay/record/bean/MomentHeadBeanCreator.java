/*
 * Rebuilds MomentHeadBean objects from a Parcel and allocates arrays of them; the
 * Parcelable.Creator overrides only forward to parseFromParcel and newTypedArray.
 */
package com.bralefen.sdk.liveplay.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MomentHeadBeanCreator implements Parcelable.Creator<MomentHeadBean> {
    public MomentHeadBean parseFromParcel(Parcel in) {
        return new MomentHeadBean(in);
    }

    public MomentHeadBean[] newTypedArray(int size) {
        return new MomentHeadBean[size];
    }

    @Override
    public MomentHeadBean createFromParcel(Parcel in) {
        return parseFromParcel(in);
    }

    @Override
    public MomentHeadBean[] newArray(int size) {
        return newTypedArray(size);
    }
}
