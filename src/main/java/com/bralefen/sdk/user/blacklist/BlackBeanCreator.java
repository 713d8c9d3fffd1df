/*
 * Parcelable creator for BlackBean, which rebuilds each instance through its Parcel constructor
 * and sizes typed arrays for unparcelling.
 */
package com.bralefen.sdk.user.blacklist;

import android.os.Parcel;
import android.os.Parcelable;

final class BlackBeanCreator implements Parcelable.Creator<BlackBean> {
    @Override
    public BlackBean createFromParcel(Parcel in) {
        return new BlackBean(in);
    }

    @Override
    public BlackBean[] newArray(int size) {
        return new BlackBean[size];
    }
}
