package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.bralefen.sdk.hjbase.base.BaseBean;

/** The share text and link the server gives for a feed. */
public class ShareContentBean extends BaseBean {
    public static final Parcelable.Creator<ShareContentBean> CREATOR = new ShareContentBeanCreator();

    public String title;
    public String content;
    public String url;
    public String image;

    public ShareContentBean() {
    }

    ShareContentBean(Parcel in) {
        super(in);
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.image);
    }
}
