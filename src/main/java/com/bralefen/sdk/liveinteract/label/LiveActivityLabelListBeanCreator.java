/*
 * Parcelable creator for LiveActivityLabelListBean. createFromParcel builds one through its Parcel
 * constructor and newArray makes an empty array of the given size, both by forwarding to typed
 * helpers.
 */
package com.bralefen.sdk.liveinteract.label;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveActivityLabelListBeanCreator
    implements Parcelable.Creator
{

    LiveActivityLabelListBeanCreator()
    {
    }

    public LiveActivityLabelListBean createListBean(Parcel parcel)
    {
        return new LiveActivityLabelListBean(parcel);
    }

    public LiveActivityLabelListBean[] createListBeanArray(int i)
    {
        return new LiveActivityLabelListBean[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createListBean(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return createListBeanArray(i);
    }
}
