/*
 * Wraps the list of activity labels returned for a live room on top of BaseBean's own fields, and
 * makes it Parcelable. The base fields are written and read first, then the label list as a typed
 * list, and both directions must keep that order.
 */
package com.bralefen.sdk.liveinteract.label;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.List;

public class LiveActivityLabelListBean extends BaseBean
{

    public static final Parcelable.Creator<LiveActivityLabelListBean> CREATOR = new LiveActivityLabelListBeanCreator();
    public List<LiveActivityLabelBean> list;

    public LiveActivityLabelListBean()
    {
    }

    protected LiveActivityLabelListBean(Parcel parcel)
    {
        super(parcel);
        // Each label is rebuilt with LiveActivityLabelBean.CREATOR.
        list = parcel.createTypedArrayList(LiveActivityLabelBean.CREATOR);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("LiveActivityLabelListBean{list=").append(list).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeTypedList(list);
    }

}
