/*
 * Pairs one image string with its SizeBean; FeedInfo.getPictureList builds these objects, and
 * FeedInfo parcels them as a typed list.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureBean implements Parcelable {
    public String image;
    public SizeBean size;


    /**
     * Reads the image and then the nested SizeBean, which may be null, mirroring writeToParcel.
     */
    protected PictureBean(Parcel in) {
        this.image = in.readString();
        this.size = in.readParcelable(SizeBean.class.getClassLoader());
    }

    public static final Creator<PictureBean> CREATOR = new PictureBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeParcelable(this.size, flags);
    }

    public PictureBean() {
    }
}
