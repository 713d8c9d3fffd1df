/*
 * Parcelable creator that rebuilds DialolgGrabBean from a parcel through its protected constructor
 * and allocates arrays of the bean. The bean's CREATOR field refers to it.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.os.Parcel;
import android.os.Parcelable;

final class DialolgGrabBeanCreator implements Parcelable.Creator {

    public DialolgGrabBean createGrab(Parcel in) {
        return new DialolgGrabBean(in);
    }

    public DialolgGrabBean[] createArray(int size) {
        return new DialolgGrabBean[size];
    }

    @Override
    public DialolgGrabBean createFromParcel(Parcel in) {
        return createGrab(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

}
