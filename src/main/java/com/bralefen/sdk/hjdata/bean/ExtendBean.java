package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** The extra data of a feed: the sizes of its pictures and the school it was posted from. */
public class ExtendBean implements Parcelable {
    public static final Parcelable.Creator<ExtendBean> CREATOR = new ExtendBeanCreator();

    public List<SizeBean> size;
    public String school;

    public ExtendBean() {
    }

    ExtendBean(Parcel in) {
        this.size = in.createTypedArrayList(SizeBean.CREATOR);
        this.school = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.size);
        dest.writeString(this.school);
    }
}
