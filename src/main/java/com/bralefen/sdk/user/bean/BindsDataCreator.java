/*
 * Parcelable creator for BindsData. createFromParcel delegates to BindsData's parcel constructor,
 * and newArray allocates a null-filled array of length i.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BindsDataCreator implements Parcelable.Creator<BindsData> {
    public BindsData readBindsData(Parcel parcel) {
        return new BindsData(parcel);
    }

    public BindsData[] newBindsDataArray(int i) {
        return new BindsData[i];
    }

    @Override
    public BindsData createFromParcel(Parcel parcel) {
        return readBindsData(parcel);
    }

    @Override
    public BindsData[] newArray(int i) {
        return newBindsDataArray(i);
    }
}
