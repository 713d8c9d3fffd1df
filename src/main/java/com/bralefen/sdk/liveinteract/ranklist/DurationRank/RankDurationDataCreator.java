/*
 * Rebuilds a duration-rank page from a Parcel through its Parcel constructor, and sizes arrays of
 * it for the Parcelable machinery.
 */
package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import android.os.Parcel;
import android.os.Parcelable;

final class RankDurationDataCreator implements Parcelable.Creator<RankDurationDataBean> {
    @Override
    public RankDurationDataBean createFromParcel(Parcel source) {
        return new RankDurationDataBean(source);
    }

    @Override
    public RankDurationDataBean[] newArray(int size) {
        return new RankDurationDataBean[size];
    }
}
