/*
 * Reports whether a recharge succeeded and the resulting amount as a long, and passes both through
 * a Parcel.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值结果
 */
public class ChargeResult implements Parcelable {

    public boolean success;
    public long amount;

    public ChargeResult() {
    }

    protected ChargeResult(Parcel in) {
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        success = in.readByte() != 0;
        amount = in.readLong();
    }

    public static final Creator<ChargeResult> CREATOR = new ChargeResultCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeLong(amount);
    }

    @Override
    public String toString() {
        return "ChargeResult{" +
                "success=" + success +
                ", amount=" + amount +
                '}';
    }
}
