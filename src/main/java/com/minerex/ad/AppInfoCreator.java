package com.minerex.ad;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a AppInfo back from a Parcel. */
final class AppInfoCreator implements Parcelable.Creator<AppInfo> {

    @Override
    public AppInfo createFromParcel(Parcel parcel) {
        return new AppInfo(parcel);
    }

    @Override
    public AppInfo[] newArray(int size) {
        return new AppInfo[size];
    }
}
