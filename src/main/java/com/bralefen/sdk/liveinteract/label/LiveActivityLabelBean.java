/*
 * Holds one activity label for a live room, an image and a link, and carries it across Parcel
 * boundaries. writeToParcel and the Parcel constructor must keep the same field order, image then
 * url, or the values arrive swapped.
 */
package com.bralefen.sdk.liveinteract.label;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveActivityLabelBean
    implements Parcelable
{

    /**
     * Used by LiveActivityLabelListBean to rebuild its typed list of labels.
     */
    public static final Parcelable.Creator<LiveActivityLabelBean> CREATOR = new LiveActivityLabelBeanCreator();
    public String image;
    public String url;

    public LiveActivityLabelBean()
    {
    }

    protected LiveActivityLabelBean(Parcel parcel)
    {
        image = parcel.readString();
        url = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("LiveActivityLabelBean{image='").append(image).append('\'').append(", url='").append(url).append('\'').append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(image);
        parcel.writeString(url);
    }

}
