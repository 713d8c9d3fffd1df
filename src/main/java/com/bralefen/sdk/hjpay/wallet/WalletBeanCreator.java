/*
 * Parcelable factory for WalletBean: createFromParcel hands the Parcel to WalletBean's protected
 * constructor, and newArray returns an array of null slots.
 */
package com.bralefen.sdk.hjpay.wallet;

import android.os.Parcel;
import android.os.Parcelable;

final class WalletBeanCreator implements Parcelable.Creator<WalletBean> {
    @Override
    public WalletBean createFromParcel(Parcel source) {
        return new WalletBean(source);
    }

    @Override
    public WalletBean[] newArray(int size) {
        return new WalletBean[size];
    }
}
