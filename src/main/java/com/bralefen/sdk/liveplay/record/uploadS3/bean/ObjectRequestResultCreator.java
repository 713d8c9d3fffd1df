/*
 * Parcelable creator for ObjectRequestResult: rebuilds an instance through its Parcel constructor
 * and allocates typed arrays of the requested size.
 */
package com.bralefen.sdk.liveplay.record.uploadS3.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ObjectRequestResultCreator implements Parcelable.Creator<ObjectRequestResult> {
    ObjectRequestResultCreator() {
    }

    @Override
    public ObjectRequestResult createFromParcel(Parcel parcel) {
        return new ObjectRequestResult(parcel);
    }

    @Override
    public ObjectRequestResult[] newArray(int size) {
        return new ObjectRequestResult[size];
    }
}
