/*
 * Holds an hbxt result with a string sn, an error code, a description and a nested HBXTRes, and
 * moves it through a Parcel.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HBXTInfo implements Parcelable {

    public String sn;
    public int err;
    public String desc;
    public HBXTRes res;

    public HBXTInfo() {
    }

    /**
     * Fields come back in write order; res uses the HBXTRes class loader to find its stored class
     * and is null when null was written.
     */
    protected HBXTInfo(Parcel in) {
        sn = in.readString();
        err = in.readInt();
        desc = in.readString();
        res = in.readParcelable(HBXTRes.class.getClassLoader());
    }

    public static final Creator<HBXTInfo> CREATOR = new HBXTInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sn);
        dest.writeInt(err);
        dest.writeString(desc);
        dest.writeParcelable(res, 0);
    }

    @Override
    public String toString() {
        return "HBXTInfo{" +
                "sn='" + sn + '\'' +
                ", err=" + err +
                ", desc='" + desc + '\'' +
                ", res=" + res +
                '}';
    }
}
