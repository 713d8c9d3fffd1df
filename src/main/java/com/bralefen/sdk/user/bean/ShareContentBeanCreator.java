/*
 * Parcelable creator for ShareContentBean. createFromParcel passes the parcel to
 * ShareContentBean's parcel constructor, and newArray returns a ShareContentBean array of size i
 * whose slots are all null.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareContentBeanCreator implements Parcelable.Creator<ShareContentBean> {
    public ShareContentBean readShareContentBean(Parcel parcel) {
        return new ShareContentBean(parcel);
    }

    public ShareContentBean[] newShareContentBeanArray(int i) {
        return new ShareContentBean[i];
    }

    @Override
    public ShareContentBean createFromParcel(Parcel parcel) {
        return readShareContentBean(parcel);
    }

    @Override
    public ShareContentBean[] newArray(int i) {
        return newShareContentBeanArray(i);
    }
}
