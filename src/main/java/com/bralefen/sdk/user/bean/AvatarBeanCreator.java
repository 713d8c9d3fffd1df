/*
 * Parcelable creator for AvatarBean. createFromParcel hands the parcel to AvatarBean's parcel
 * constructor, and newArray returns an array of the requested size with every slot null.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AvatarBeanCreator implements Parcelable.Creator<AvatarBean> {
    public AvatarBean readAvatarBean(Parcel parcel) {
        return new AvatarBean(parcel);
    }

    public AvatarBean[] newAvatarArray(int i) {
        return new AvatarBean[i];
    }

    @Override
    public AvatarBean createFromParcel(Parcel parcel) {
        return readAvatarBean(parcel);
    }

    @Override
    public AvatarBean[] newArray(int i) {
        return newAvatarArray(i);
    }
}
