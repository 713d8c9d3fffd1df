/*
 * Parcelable creator that rebuilds DialogPackageInfoBean from a parcel through its protected
 * Parcel constructor and allocates arrays of the bean. The bean's CREATOR field holds an instance
 * of it.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.os.Parcel;
import android.os.Parcelable;

final class DialogPackageInfoBeanCreator implements Parcelable.Creator {

    public DialogPackageInfoBean createInfo(Parcel in) {
        return new DialogPackageInfoBean(in);
    }

    public DialogPackageInfoBean[] createArray(int size) {
        return new DialogPackageInfoBean[size];
    }

    @Override
    public DialogPackageInfoBean createFromParcel(Parcel in) {
        return createInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

}
