/*
 * Holds three strings, relateid, musicid and music_title, that a FeedInfo carries as its mv field,
 * and parcels them in a fixed order.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MVBean implements Parcelable {

    public String relateid;
    public String musicid;
    public String music_title;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("MVBean{");
        sb.append("relateid='").append(relateid).append('\'');
        sb.append(", musicid='").append(musicid).append('\'');
        sb.append(", music_title='").append(music_title).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Reads the three strings in the order writeToParcel writes them, so any change must be made
     * in both places.
     */
    protected MVBean(Parcel in) {
        this.relateid = in.readString();
        this.musicid = in.readString();
        this.music_title = in.readString();
    }

    /**
     * Found by name when FeedInfo reads its mv field with this class's loader.
     */
    public static final Creator<MVBean> CREATOR = new MVBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.relateid);
        dest.writeString(this.musicid);
        dest.writeString(this.music_title);
    }

    public MVBean() {
    }
}
