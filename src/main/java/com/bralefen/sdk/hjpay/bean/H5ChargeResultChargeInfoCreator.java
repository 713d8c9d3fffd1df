/*
 * Lets Android's Parcelable framework, including readParcelable in H5ChargeResult, rebuild
 * H5ChargeResultChargeInfo from a Parcel and allocate arrays of it.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class H5ChargeResultChargeInfoCreator implements Parcelable.Creator<H5ChargeResultChargeInfo> {
    public H5ChargeResultChargeInfo createFromParcel(Parcel source) {
        return new H5ChargeResultChargeInfo(source);
    }
    public H5ChargeResultChargeInfo[] newArray(int size) {return new H5ChargeResultChargeInfo[size];}
}
