/*
 * Parcelable creator that rebuilds DialogPackageUser from a parcel and allocates arrays of it.
 * DialogPackageInfoBean uses it to read its receiver list.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.os.Parcel;
import android.os.Parcelable;

final class DialogPackageUserCreator implements Parcelable.Creator {

    public DialogPackageUser createUser(Parcel in) {
        return new DialogPackageUser(in);
    }

    public DialogPackageUser[] createArray(int size) {
        return new DialogPackageUser[size];
    }

    @Override
    public DialogPackageUser createFromParcel(Parcel in) {
        return createUser(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

}
