package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The pixel size of one picture. */
public class SizeBean implements Parcelable {
    public static final Parcelable.Creator<SizeBean> CREATOR = new SizeBeanCreator();

    public int width;
    public int height;

    public SizeBean() {
    }

    SizeBean(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }
}
