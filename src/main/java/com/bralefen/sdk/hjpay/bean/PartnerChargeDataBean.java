/*
 * Pairs a success flag with a nested PartnerChargeInfoBean and moves both through a Parcel.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PartnerChargeDataBean implements Parcelable {

    public boolean success;
    public PartnerChargeInfoBean info;

    public PartnerChargeDataBean() {
    }

    /**
     * success comes from one byte, nonzero meaning true, and info is rebuilt through the
     * PartnerChargeInfoBean class loader, returning null when null was written.
     */
    protected PartnerChargeDataBean(Parcel in) {
        success = in.readByte() != 0;
        info = in.readParcelable(PartnerChargeInfoBean.class.getClassLoader());
    }

    public static final Creator<PartnerChargeDataBean> CREATOR = new PartnerChargeDataBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeParcelable(info, flags);
    }

    @Override
    public String toString() {
        return "PartnerChargeDataBean{" +
                "success=" + success +
                ", info=" + info +
                '}';
    }
}
