/*
 * Parcelable creator for BlackListBean, which rebuilds each instance through its Parcel
 * constructor; that constructor reads the BaseBean fields and then the BlackBean list.
 */
package com.bralefen.sdk.user.blacklist;

import android.os.Parcel;
import android.os.Parcelable;

final class BlackListBeanCreator implements Parcelable.Creator<BlackListBean> {
    @Override
    public BlackListBean createFromParcel(Parcel in) {
        return new BlackListBean(in);
    }

    @Override
    public BlackListBean[] newArray(int size) {
        return new BlackListBean[size];
    }
}
