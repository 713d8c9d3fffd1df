/*
 * Rebuilds H5ChargeEvent objects from a Parcel and allocates H5ChargeEvent arrays for Android's
 * Parcelable framework on request.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class H5ChargeEventCreator implements Parcelable.Creator<H5ChargeEvent> {
    public H5ChargeEvent createFromParcel(Parcel source) {
        return new H5ChargeEvent(source);
    }
    public H5ChargeEvent[] newArray(int size) {return new H5ChargeEvent[size];}
}
