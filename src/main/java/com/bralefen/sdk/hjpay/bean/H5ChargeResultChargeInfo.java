/*
 * Holds a charge record with numeric identifiers, string amounts and partner fields, and moves it
 * through a Parcel. Its fifteen fields mix ints, a long and strings, and the Parcel constructor
 * must read them in the exact order writeToParcel writes them, because a mismatch shifts every
 * later value. getAmountValue gives the string amount as a number.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class H5ChargeResultChargeInfo implements Parcelable {

    public int uid;
    public int ts_id;
    public long sn;
    public String pack_id;
    public String amount;
    public String price_rmb;
    public int source;
    public int status;
    public int type;
    public String dcsn;
    public String partner_id;
    public String partner_order_id;
    public int partner_amount;
    public int partner_ratio;
    public String partner_app_id;

    public H5ChargeResultChargeInfo() {
    }

    /**
     * Read order mirrors writeToParcel, including readLong for sn between the int reads and the
     * string reads.
     */
    protected H5ChargeResultChargeInfo(Parcel in) {
        uid = in.readInt();
        ts_id = in.readInt();
        sn = in.readLong();
        pack_id = in.readString();
        amount = in.readString();
        price_rmb = in.readString();
        source = in.readInt();
        status = in.readInt();
        type = in.readInt();
        dcsn = in.readString();
        partner_id = in.readString();
        partner_order_id = in.readString();
        partner_amount = in.readInt();
        partner_ratio = in.readInt();
        partner_app_id = in.readString();
    }

    public static final Creator<H5ChargeResultChargeInfo> CREATOR = new H5ChargeResultChargeInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parses amount as a long; "500" gives 500, while null, decimals or out-of-range text give 0
     * after the exception is printed.
     */
    public long getAmountValue() {
        long value = 0;
        try {
            value = Long.parseLong(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeInt(ts_id);
        dest.writeLong(sn);
        dest.writeString(pack_id);
        dest.writeString(amount);
        dest.writeString(price_rmb);
        dest.writeInt(source);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(dcsn);
        dest.writeString(partner_id);
        dest.writeString(partner_order_id);
        dest.writeInt(partner_amount);
        dest.writeInt(partner_ratio);
        dest.writeString(partner_app_id);
    }
}
