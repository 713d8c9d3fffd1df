/*
 * Holds an hbxt response: an integer status, an order id and a cdo string, parcelled as one int
 * followed by two strings.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HBXTRes implements Parcelable {
    public int status;
    public String order_id;
    public String cdo;

    public HBXTRes() {
    }

    /**
     * Reads status, order_id and cdo in the order writeToParcel writes them; readParcelable in
     * HBXTInfo reaches this through CREATOR.
     */
    protected HBXTRes(Parcel in) {
        status = in.readInt();
        order_id = in.readString();
        cdo = in.readString();
    }

    public static final Creator<HBXTRes> CREATOR = new HBXTResCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(order_id);
        dest.writeString(cdo);
    }

    @Override
    public String toString() {
        return "HBXTRes{" +
                "status=" + status +
                ", order_id='" + order_id + '\'' +
                ", cdo='" + cdo + '\'' +
                '}';
    }
}
