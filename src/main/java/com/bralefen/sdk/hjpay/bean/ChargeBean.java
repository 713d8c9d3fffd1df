package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One charge order: its id and amount. */
public class ChargeBean implements Parcelable {
    public static final Parcelable.Creator<ChargeBean> CREATOR = new ChargeBeanCreator();

    public String orderid;
    public int amount;

    public ChargeBean() {
    }

    ChargeBean(Parcel in) {
        this.orderid = in.readString();
        this.amount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderid);
        dest.writeInt(this.amount);
    }
}
