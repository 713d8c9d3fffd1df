/*
 * Parcelable creator for BindBean. It rebuilds an instance through BindBean's parcel constructor
 * and makes empty arrays of a given length. UserBean reads its binds list through
 * BindBean.CREATOR.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BindBeanCreator implements Parcelable.Creator<BindBean> {
    public BindBean readBindBean(Parcel parcel) {
        return new BindBean(parcel);
    }

    public BindBean[] newBindBeanArray(int i) {
        return new BindBean[i];
    }

    @Override
    public BindBean createFromParcel(Parcel parcel) {
        return readBindBean(parcel);
    }

    @Override
    public BindBean[] newArray(int i) {
        return newBindBeanArray(i);
    }
}
