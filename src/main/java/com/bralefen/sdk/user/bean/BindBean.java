package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One account bound to the user: its source and id there. */
public class BindBean implements Parcelable {
    public static final Parcelable.Creator<BindBean> CREATOR = new BindBeanCreator();

    public String source;
    public String rid;

    public BindBean() {
    }

    BindBean(Parcel in) {
        this.source = in.readString();
        this.rid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.source);
        dest.writeString(this.rid);
    }
}
