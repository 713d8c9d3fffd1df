/*
 * Rebuilds ThirdPartyUserBean objects for the bean's CREATOR field. createFromParcel uses the
 * bean's Parcel constructor through createBean, and newArray delegates to createArray, which
 * returns an empty array of the requested size.
 */
package com.bralefen.sdk.user.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ThirdPartyUserBeanCreator implements Parcelable.Creator<ThirdPartyUserBean> {

    public ThirdPartyUserBean createBean(Parcel in){
        return new ThirdPartyUserBean(in);
    }

    @Override
    public ThirdPartyUserBean createFromParcel(Parcel in) {
        return createBean(in);
    }

    public ThirdPartyUserBean[] createArray(int size){
        return new ThirdPartyUserBean[size];
    }

    @Override
    public ThirdPartyUserBean[] newArray(int size) {
        return createArray(size);
    }
}
