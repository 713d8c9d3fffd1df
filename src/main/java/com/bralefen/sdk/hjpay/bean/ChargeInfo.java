/*
 * Holds one recharge record as flat Parcelable data: string identifiers and amounts plus integer
 * source, status and type codes. The Parcel constructor and writeToParcel must keep the same field
 * order, because Parcel values carry no names and are read back purely by position. getAmountValue
 * turns the textual amount into a number for callers.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值信息
 */
public class ChargeInfo implements Parcelable {

    public String uid;
    /**
     * 花椒直播号
     */
    public String ts_id;
    /**
     * 订单id
     */
    public String sn;
    /**
     * 花币数量
     */
    public String amount;
    /**
     * 真实rmb数量
     */
    public String price_rmb;
    /**
     * 来源
     */
    public int source;
    /**
     * 充值状态
     */
    public int status;
    /**
     * 充值类型
     */
    public int type;

    public ChargeInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping two reads of the same
     * type would silently mix values.
     */
    protected ChargeInfo(Parcel in) {
        uid = in.readString();
        ts_id = in.readString();
        sn = in.readString();
        amount = in.readString();
        price_rmb = in.readString();
        source = in.readInt();
        status = in.readInt();
        type = in.readInt();
    }

    public static final Creator<ChargeInfo> CREATOR = new ChargeInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parses amount as a whole number, returning 0 when it is null, blank, fractional such as
     * "12.5", or beyond the long range; the failure is only printed, never thrown.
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
        dest.writeString(uid);
        dest.writeString(ts_id);
        dest.writeString(sn);
        dest.writeString(amount);
        dest.writeString(price_rmb);
        dest.writeInt(source);
        dest.writeInt(status);
        dest.writeInt(type);
    }

    @Override
    public String toString() {
        return "ChargeInfo{" +
                "uid='" + uid + '\'' +
                ", ts_id='" + ts_id + '\'' +
                ", sn='" + sn + '\'' +
                ", amount='" + amount + '\'' +
                ", price_rmb='" + price_rmb + '\'' +
                ", source=" + source +
                ", status=" + status +
                ", type=" + type +
                '}';
    }
}
