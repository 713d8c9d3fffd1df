/*
 * Holds a third-party ID and token and makes them Parcelable. writeToParcel writes the ID and then
 * the token, and the Parcel constructor, reached through ThirdPartyUserBeanCreator, reads them
 * back in that same order, so the two methods must change together.
 */
package com.bralefen.sdk.user.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方用户数据Bean
 */

public class ThirdPartyUserBean implements Parcelable{
    public String thirdPartyID;
    public String thirdPartyToken;

    public ThirdPartyUserBean() {
    }

    @Override
    public String toString() {
        return "ThirdPartyUserBean{" +
                "thirdPartyID='" + thirdPartyID + '\'' +
                ", thirdPartyToken='" + thirdPartyToken + '\'' +
                '}';
    }

    public static final Creator<ThirdPartyUserBean> CREATOR = new ThirdPartyUserBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thirdPartyID);
        dest.writeString(thirdPartyToken);
    }

    /**
     * Protected access still lets the creator in this package call it.
     */
    protected ThirdPartyUserBean(Parcel in) {
        this.thirdPartyID = in.readString();
        this.thirdPartyToken = in.readString();
    }
}
