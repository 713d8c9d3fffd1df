package com.minerex.comm.money;

import android.os.Parcel;
import android.os.Parcelable;

/** A plug-in purchase's outcome as the host hands it on: order, amount in fen, result code and message. */
public class PayInfo implements Parcelable {
    public String orderNo;
    public long amount;
    public int resultCode;
    public String resultMsg;

    public PayInfo() {
    }

    PayInfo(Parcel parcel) {
        orderNo = parcel.readString();
        amount = parcel.readLong();
        resultCode = parcel.readInt();
        resultMsg = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(orderNo);
        parcel.writeLong(amount);
        parcel.writeInt(resultCode);
        parcel.writeString(resultMsg);
    }

    public static final Parcelable.Creator<PayInfo> CREATOR = new Parcelable.Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel parcel) {
            return new PayInfo(parcel);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}
