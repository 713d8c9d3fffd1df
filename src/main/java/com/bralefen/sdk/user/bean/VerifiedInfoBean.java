/*
 * Parcelable bean holding seven string fields of verification details. writeToParcel writes the
 * BaseBean fields, then the seven strings in declaration order, and the protected parcel
 * constructor reads them in that same order. CREATOR rebuilds instances through
 * VerifiedInfoBeanCreator. UserBean reads one of these with this class's loader.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

public class VerifiedInfoBean extends BaseBean {
    public String realname;
    public String hide_realname;
    public String credentials;
    public String hide_credentials;
    public String nickname;
    public String signature;
    public String mobile;

    public VerifiedInfoBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, matching super(in) in the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.realname);
        dest.writeString(this.hide_realname);
        dest.writeString(this.credentials);
        dest.writeString(this.hide_credentials);
        dest.writeString(this.nickname);
        dest.writeString(this.signature);
        dest.writeString(this.mobile);
    }

    /**
     * The read order must match writeToParcel field for field; a swap would put, for example,
     * realname into hide_realname.
     */
    protected VerifiedInfoBean(Parcel in) {
        super(in);
        this.realname = in.readString();
        this.hide_realname = in.readString();
        this.credentials = in.readString();
        this.hide_credentials = in.readString();
        this.nickname = in.readString();
        this.signature = in.readString();
        this.mobile = in.readString();
    }

    @Override
    public String toString() {
        // Includes all seven fields but none of the BaseBean fields.
        return "VerifiedInfoBean{" +
                "realname='" + realname + '\'' +
                ", hide_realname='" + hide_realname + '\'' +
                ", credentials='" + credentials + '\'' +
                ", hide_credentials='" + hide_credentials + '\'' +
                ", nickname='" + nickname + '\'' +
                ", signature='" + signature + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    /**
     * Android looks up this static CREATOR field when UserBean calls readParcelable.
     */
    public static final Parcelable.Creator<VerifiedInfoBean> CREATOR = new VerifiedInfoBeanCreator();
}
