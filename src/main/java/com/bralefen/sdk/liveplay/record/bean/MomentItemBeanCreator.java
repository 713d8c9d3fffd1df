/*
 * Rebuilds MomentItemBean objects from a Parcel and allocates arrays of them; the
 * Parcelable.Creator overrides only forward to parseFromParcel and newTypedArray.
 */
package com.bralefen.sdk.liveplay.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MomentItemBeanCreator implements Parcelable.Creator<MomentItemBean> {
    public MomentItemBean parseFromParcel(Parcel in) {
        return new MomentItemBean(in);
    }

    public MomentItemBean[] newTypedArray(int size) {
        return new MomentItemBean[size];
    }

    @Override
    public MomentItemBean createFromParcel(Parcel in) {
        return parseFromParcel(in);
    }

    @Override
    public MomentItemBean[] newArray(int size) {
        return newTypedArray(size);
    }
}
