/*
 * Parcelable creator behind VerifiedInfoBean.CREATOR. createFromParcel hands the parcel to the
 * protected VerifiedInfoBean(Parcel) constructor, and newArray allocates a VerifiedInfoBean array
 * of length i with all slots null.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class VerifiedInfoBeanCreator implements Parcelable.Creator<VerifiedInfoBean> {
    public VerifiedInfoBean readVerifiedInfoBean(Parcel parcel) {
        return new VerifiedInfoBean(parcel);
    }

    public VerifiedInfoBean[] newVerifiedInfoBeanArray(int i) {
        return new VerifiedInfoBean[i];
    }

    @Override
    public VerifiedInfoBean createFromParcel(Parcel parcel) {
        return readVerifiedInfoBean(parcel);
    }

    @Override
    public VerifiedInfoBean[] newArray(int i) {
        return newVerifiedInfoBeanArray(i);
    }
}
