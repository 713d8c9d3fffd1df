/*
 * Models a red packet's status and counters, parcels its fields in a fixed order, and converts
 * itself to a RedBean. It also derives state checks and a display string from rp_status, val and
 * rp_limit_val. The TYPE_ constants name the rp_status values that isValid compares against.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.imchat.push.bean.RedBean;

/**
 * 红包信息
 */


public class RedPacketInfo implements Parcelable {
    //订单状态，0表示待开始，1表示开始，2表示已结束，3表示已过期
    /**
     * 创建，还未开始
     */
    public static final int TYPE_CREATE=0;
    /**
     * 开始
     */
    public static final int TYPE_START=1;

    /**
     * 结束
     */
    public static final int TYPE_END=2;
    /**
     * 过期
     */
    public static final int TYPE_EXPIRE=3;

    public String sender;
    public String feedid;
    public String ts_id;

    /**
     * rp_limit_val is the bound that val is compared to in isNotStart and getText.
     */
    public int rp_limit_val;
    public int val;
    /**
     * Compared with TYPE_CREATE and TYPE_START in isValid, and with the literals 0 and 1 in
     * isNotStart and getText.
     */
    public int rp_status;
    public int amount;
    public int shares;
    public String comment;
    public String text;

    public RedPacketInfo() {
    }

    /**
     * Reads three strings, five ints and then two strings, in the same order writeToParcel writes
     * them; any change must be made on both sides.
     */
    protected RedPacketInfo(Parcel in) {
        this.sender = in.readString();
        this.feedid = in.readString();
        this.ts_id = in.readString();
        this.rp_limit_val = in.readInt();
        this.val = in.readInt();
        this.rp_status = in.readInt();
        this.amount = in.readInt();
        this.shares = in.readInt();
        this.comment = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<RedPacketInfo> CREATOR = new RedPacketInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sender);
        dest.writeString(this.feedid);
        dest.writeString(this.ts_id);
        dest.writeInt(this.rp_limit_val);
        dest.writeInt(this.val);
        dest.writeInt(this.rp_status);
        dest.writeInt(this.amount);
        dest.writeInt(this.shares);
        dest.writeString(this.comment);
        dest.writeString(this.text);
    }

    /**
     * True only while rp_status is 0 and val is still below rp_limit_val. For example, status 0
     * with val 3 and limit 10 gives true, while val 10 gives false.
     */
    public boolean isNotStart() {
        return this.rp_status==0&&this.val<this.rp_limit_val;
    }

    /**
     * Status 0 or 1 counts as valid; 2, 3 or any other value does not.
     */
    public boolean isValid() {
        return this.rp_status==TYPE_CREATE||this.rp_status==TYPE_START;
    }

    /**
     * Copies only ts_id, amount and shares. type is always set to 2, and comment gets a fixed
     * greeting string instead of this object's comment field.
     */
    public RedBean toRedBean() {
        RedBean bean = new RedBean();
        bean.tsId = ts_id;
        bean.amount = amount;
        bean.type=2;
        bean.shares=shares;
        bean.comment="恭喜发财";
        return bean;
    }

    @Override
    public String toString() {
        return "RedPacketInfo{" +
                "sender='" + sender + '\'' +
                ", feedid='" + feedid + '\'' +
                ", ts_id='" + ts_id + '\'' +
                ", rp_limit_val=" + rp_limit_val +
                ", val=" + val +
                ", rp_status=" + rp_status +
                ", amount=" + amount +
                ", shares=" + shares +
                ", comment='" + comment + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    /**
     * Returns the fixed label when rp_status is 1 or val equals rp_limit_val exactly. Otherwise it
     * returns a progress fraction: val 3 and limit 10 give "3/10", and with status 0 a val above
     * the limit still gives a fraction such as "12/10".
     */
    public String getText() {
        if(rp_status==1||val==rp_limit_val) {
            return "开抢中";
        }
        return val+"/"+rp_limit_val;
    }
}
