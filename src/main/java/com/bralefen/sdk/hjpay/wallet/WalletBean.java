/*
 * Groups two PocketBean records with a yesterday-income figure and carries them across Parcels.
 * The nested beans are written with writeParcelable and read back with readParcelable using
 * PocketBean's class loader. The read order of account, yesterday_income and pocket must match the
 * write order.
 */
package com.bralefen.sdk.hjpay.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

public class WalletBean extends BaseBean {

    public static final Parcelable.Creator<WalletBean> CREATOR = new WalletBeanCreator();

    public PocketBean account;

    public long yesterday_income;

    public PocketBean pocket;

    public WalletBean() {
        super();
    }

    protected WalletBean(Parcel in) {
        super(in);
        // readParcelable returns null where null was written, so account and pocket can come back
        // null.
        account = in.readParcelable(PocketBean.class.getClassLoader());
        yesterday_income = in.readLong();
        pocket = in.readParcelable(PocketBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(account, 0);
        dest.writeLong(yesterday_income);
        dest.writeParcelable(pocket, 0);
    }

    @Override
    public String toString() {
        return "WalletBean{" +
                "account=" + account +
                ", yesterday_income=" + yesterday_income +
                ", pocket=" + pocket +
                '}';
    }
}
