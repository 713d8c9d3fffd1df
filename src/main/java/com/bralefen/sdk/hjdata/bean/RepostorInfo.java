package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Who re-broadcast a feed. */
public class RepostorInfo implements Parcelable {
    public static final Parcelable.Creator<RepostorInfo> CREATOR = new RepostorInfoCreator();

    public AuthorBean user;

    public RepostorInfo() {
    }

    RepostorInfo(Parcel in) {
        this.user = in.readParcelable(AuthorBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
    }
}
