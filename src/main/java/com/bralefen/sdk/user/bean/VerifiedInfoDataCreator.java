/*
 * Parcelable creator for VerifiedInfoData. createFromParcel passes the parcel to
 * VerifiedInfoData's parcel constructor, and newArray returns a VerifiedInfoData array of the
 * requested size whose slots all start null.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class VerifiedInfoDataCreator implements Parcelable.Creator<VerifiedInfoData> {
    public VerifiedInfoData readVerifiedInfoData(Parcel parcel) {
        return new VerifiedInfoData(parcel);
    }

    public VerifiedInfoData[] newVerifiedInfoDataArray(int i) {
        return new VerifiedInfoData[i];
    }

    @Override
    public VerifiedInfoData createFromParcel(Parcel parcel) {
        return readVerifiedInfoData(parcel);
    }

    @Override
    public VerifiedInfoData[] newArray(int i) {
        return newVerifiedInfoDataArray(i);
    }
}
