/*
 * Holds one wallet record's amounts, lock flag and timestamp strings, and carries it across
 * Android Parcels. The Parcel constructor and writeToParcel form a pair: each handles the
 * superclass state first, then the same thirteen fields in the same order and with the same types.
 * CREATOR rebuilds instances from a Parcel through that constructor. getIncome returns income_p
 * and not the field named income.
 */
package com.bralefen.sdk.hjpay.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

public class PocketBean extends BaseBean {

    /**
     * Android looks up this public static field by name when unparceling; the creator it holds
     * calls the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PocketBean> CREATOR = new PocketBeanCreator();

    public String uid;

    public long balance;

    public long income;
    public float charge;
    public long dealwith;
    public float dealwith_rmb;

    public int locked;
    public String addtime;
    public String modtime;

    public long balance_p;

    public long frozen;
    public long income_b;

    public long income_p;

    public PocketBean() {
    }


    /**
     * Reads must stay in step with writeToParcel: adding, removing, reordering or retyping a field
     * in only one of the two shifts every later read onto the wrong bytes.
     */
    protected PocketBean(Parcel in) {
        super(in);
        uid = in.readString();
        balance = in.readLong();
        income = in.readLong();
        charge = in.readFloat();
        dealwith = in.readLong();
        dealwith_rmb = in.readFloat();
        locked = in.readInt();
        addtime = in.readString();
        modtime = in.readString();
        balance_p = in.readLong();
        frozen = in.readLong();
        income_b = in.readLong();
        income_p = in.readLong();
    }

    /**
     * Only uid is set; every other field keeps its Java default of 0 or null.
     */
    public PocketBean(String uid) {
        super();
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the Parcel constructor calls super(in) before it
        // reads this class's own fields.
        super.writeToParcel(dest, flags);
        dest.writeString(uid);
        dest.writeLong(balance);
        dest.writeLong(income);
        dest.writeFloat(charge);
        dest.writeLong(dealwith);
        dest.writeFloat(dealwith_rmb);
        dest.writeInt(locked);
        dest.writeString(addtime);
        dest.writeString(modtime);
        dest.writeLong(balance_p);
        dest.writeLong(frozen);
        dest.writeLong(income_b);
        dest.writeLong(income_p);
    }

    /**
     * Reads income_p, so callers get a different value from the public income field.
     */
    public long getIncome() {
        return income_p;
    }

    @Override
    public String toString() {
        return "PocketBean{" +
                "uid='" + uid + '\'' +
                ", balance=" + balance +
                ", income=" + income +
                ", charge=" + charge +
                ", dealwith=" + dealwith +
                ", dealwith_rmb=" + dealwith_rmb +
                ", locked=" + locked +
                ", addtime='" + addtime + '\'' +
                ", modtime='" + modtime + '\'' +
                ", balance_p=" + balance_p +
                ", frozen=" + frozen +
                ", income_b=" + income_b +
                ", income_p=" + income_p +
                '}';
    }
}
