/*
 * Rebuilds MomentBean objects from a Parcel and allocates arrays of them; the Parcelable.Creator
 * overrides forward to parseFromParcel and newTypedArray.
 */
package com.bralefen.sdk.liveplay.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MomentBeanCreator implements Parcelable.Creator<MomentBean> {
    public MomentBean parseFromParcel(Parcel in) {
        return new MomentBean(in);
    }

    public MomentBean[] newTypedArray(int size) {
        return new MomentBean[size];
    }

    @Override
    public MomentBean createFromParcel(Parcel in) {
        return parseFromParcel(in);
    }

    @Override
    public MomentBean[] newArray(int size) {
        return newTypedArray(size);
    }
}
