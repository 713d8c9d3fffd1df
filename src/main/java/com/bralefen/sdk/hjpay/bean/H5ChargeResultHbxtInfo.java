/*
 * Holds an hbxt result: a long sn, an error code, a description and a nested res object, all
 * carried through a Parcel.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class H5ChargeResultHbxtInfo implements Parcelable {

    public long sn;
    public int err;
    public String desc;
    public H5ChargeResultHbxtResInfo res;

    public H5ChargeResultHbxtInfo() {
    }

    /**
     * Reads in write order; res is rebuilt with its own class loader and is null if a null res was
     * written.
     */
    protected H5ChargeResultHbxtInfo(Parcel in) {
        sn = in.readLong();
        err = in.readInt();
        desc = in.readString();
        res = in.readParcelable(H5ChargeResultHbxtResInfo.class.getClassLoader());
    }

    public static final Creator<H5ChargeResultHbxtInfo> CREATOR = new H5ChargeResultHbxtInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sn);
        dest.writeInt(err);
        dest.writeString(desc);
        dest.writeParcelable(res, flags);
    }
}
