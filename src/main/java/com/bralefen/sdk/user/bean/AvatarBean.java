package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.bralefen.sdk.hjbase.base.BaseBean;

/** The answer of an avatar upload: the image's URL. */
public class AvatarBean extends BaseBean {
    public static final Parcelable.Creator<AvatarBean> CREATOR = new AvatarBeanCreator();

    public String url;

    public AvatarBean() {
    }

    AvatarBean(Parcel in) {
        super(in);
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
    }
}
