/*
 * Parcelable creator that rebuilds a LiveActivityLabelBean through its Parcel constructor and
 * makes arrays of that bean type. The untyped interface methods just forward to the typed helpers.
 */
package com.bralefen.sdk.liveinteract.label;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveActivityLabelBeanCreator
    implements Parcelable.Creator
{

    LiveActivityLabelBeanCreator()
    {
    }

    public LiveActivityLabelBean createBean(Parcel parcel)
    {
        return new LiveActivityLabelBean(parcel);
    }

    public LiveActivityLabelBean[] createBeanArray(int i)
    {
        return new LiveActivityLabelBean[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return createBean(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return createBeanArray(i);
    }
}
