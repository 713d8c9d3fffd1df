package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Builds PartnerChargeDataBean through its Parcel constructor when a Parcel is unmarshalled. */
final class PartnerChargeDataBeanCreator implements Parcelable.Creator<PartnerChargeDataBean> {
    @Override
    public PartnerChargeDataBean createFromParcel(Parcel source) {
        return new PartnerChargeDataBean(source);
    }

    @Override
    public PartnerChargeDataBean[] newArray(int size) {
        return new PartnerChargeDataBean[size];
    }
}
