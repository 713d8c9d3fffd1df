/*
 * Gives Android's Parcelable framework ChargePackBean objects rebuilt from a Parcel and empty
 * ChargePackBean arrays of a requested size.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ChargePackBeanCreator implements Parcelable.Creator<ChargePackBean> {
    public ChargePackBean createFromParcel(Parcel source) {
        return new ChargePackBean(source);
    }
    public ChargePackBean[] newArray(int size) {return new ChargePackBean[size];}
}
