/*
 * Extends BaseBean with two nested Parcelable objects, a charge record and an hbxt_info result,
 * written after the superclass state.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

/**
 * H5充值结果
 */
public class H5ChargeResult extends BaseBean {

    public H5ChargeResultChargeInfo charge_info;
    public H5ChargeResultHbxtInfo hbxt_info;

    public H5ChargeResult() {
    }

    /**
     * super(in) goes first to match writeToParcel; each readParcelable uses the field class's
     * loader to find the stored class and returns null where null was written.
     */
    protected H5ChargeResult(Parcel in) {
        super(in);
        charge_info = in.readParcelable(H5ChargeResultChargeInfo.class.getClassLoader());
        hbxt_info = in.readParcelable(H5ChargeResultHbxtInfo.class.getClassLoader());
    }

    public static final Creator<H5ChargeResult> CREATOR = new H5ChargeResultCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(charge_info, flags);
        dest.writeParcelable(hbxt_info, flags);
    }
}
