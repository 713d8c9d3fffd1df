package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Builds PartnerChargeInfoBean through its Parcel constructor when a Parcel is unmarshalled. */
final class PartnerChargeInfoBeanCreator implements Parcelable.Creator<PartnerChargeInfoBean> {
    @Override
    public PartnerChargeInfoBean createFromParcel(Parcel source) {
        return new PartnerChargeInfoBean(source);
    }

    @Override
    public PartnerChargeInfoBean[] newArray(int size) {
        return new PartnerChargeInfoBean[size];
    }
}
