/*
 * Holds a partner charge record with long identifiers, an int amount and string fields, and moves
 * it through a Parcel. Unlike H5ChargeResultChargeInfo, uid and ts_id are longs and source is a
 * string here, so the two layouts differ in a Parcel. The constructor and writeToParcel must keep
 * one field order.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PartnerChargeInfoBean implements Parcelable {

    public long uid;
    public long ts_id;
    public long sn;
    public int amount;
    public String price_rmb;
    public String source;
    public int type;
    public int status;
    public String relateid;
    public String direct;

    public PartnerChargeInfoBean() {
    }

    /**
     * Three readLong calls come first for uid, ts_id and sn, then readInt for amount; any change
     * to the write order has to be repeated here or every later field is misread.
     */
    protected PartnerChargeInfoBean(Parcel in) {
        uid = in.readLong();
        ts_id = in.readLong();
        sn = in.readLong();
        amount = in.readInt();
        price_rmb = in.readString();
        source = in.readString();
        type = in.readInt();
        status = in.readInt();
        relateid = in.readString();
        direct = in.readString();
    }

    public static final Creator<PartnerChargeInfoBean> CREATOR = new PartnerChargeInfoBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(ts_id);
        dest.writeLong(sn);
        dest.writeInt(amount);
        dest.writeString(price_rmb);
        dest.writeString(source);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(relateid);
        dest.writeString(direct);
    }

    @Override
    public String toString() {
        return "PartnerChargeInfoBean{" +
                "uid=" + uid +
                ", ts_id=" + ts_id +
                ", sn=" + sn +
                ", amount=" + amount +
                ", price_rmb='" + price_rmb + '\'' +
                ", source='" + source + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", relateid='" + relateid + '\'' +
                ", direct='" + direct + '\'' +
                '}';
    }
}
