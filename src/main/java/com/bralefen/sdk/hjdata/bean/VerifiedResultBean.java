package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The state of the user's verification request and its page. */
public class VerifiedResultBean implements Parcelable {
    public static final Parcelable.Creator<VerifiedResultBean> CREATOR = new VerifiedResultBeanCreator();

    public int status;
    public String url;

    public VerifiedResultBean() {
    }

    VerifiedResultBean(Parcel in) {
        this.status = in.readInt();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.url);
    }
}
