/*
 * Rebuilds one duration-rank row from a Parcel through its Parcel constructor, and sizes arrays of
 * rows for the Parcelable machinery.
 */
package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import android.os.Parcel;
import android.os.Parcelable;

final class RankDurationItemCreator implements Parcelable.Creator<RankDurationItemBean> {
    @Override
    public RankDurationItemBean createFromParcel(Parcel source) {
        return new RankDurationItemBean(source);
    }

    @Override
    public RankDurationItemBean[] newArray(int size) {
        return new RankDurationItemBean[size];
    }
}
