/*
 * Parcelable creator that rebuilds GiftListBean objects from a parcel through the bean's Parcel
 * constructor and allocates arrays of them for Android's parceling.
 */
package com.bralefen.sdk.liveinteract.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftListBeanCreator implements Parcelable.Creator {

    public GiftListBean createBean(Parcel in) {
        return new GiftListBean(in);
    }

    public GiftListBean[] createArray(int size) {
        return new GiftListBean[size];
    }

    @Override
    public GiftListBean createFromParcel(Parcel in) {
        return createBean(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
