/*
 * Carries only a success flag, parcelled as a single byte so it can be sent between Android
 * components.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值结果
 */
public class H5ChargeEvent implements Parcelable {

    public boolean success;

    public H5ChargeEvent() {
    }

    /**
     * Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
     */
    protected H5ChargeEvent(Parcel in) {
        success = in.readByte() != 0;
    }

    public static final Creator<H5ChargeEvent> CREATOR = new H5ChargeEventCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
    }

    @Override
    public String toString() {
        return "H5ChargeEvent{" +
                "success=" + success +
                '}';
    }
}
