/*
 * Parcelable creator behind UserBean.CREATOR. createFromParcel calls UserBean's protected parcel
 * constructor, and newArray returns a null-filled UserBean array of the requested length.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBeanCreator implements Parcelable.Creator<UserBean> {
    public UserBean readUserBean(Parcel parcel) {
        return new UserBean(parcel);
    }

    public UserBean[] newUserBeanArray(int i) {
        return new UserBean[i];
    }

    @Override
    public UserBean createFromParcel(Parcel parcel) {
        return readUserBean(parcel);
    }

    @Override
    public UserBean[] newArray(int i) {
        return newUserBeanArray(i);
    }
}
