/*
 * Wraps a single session_key string so it can be passed between Android components inside a
 * Parcel.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeSessionKeyData implements Parcelable {

    public String session_key;

    public ChargeSessionKeyData() {
    }

    /**
     * Reads the one string written by writeToParcel; a session_key written as null comes back as
     * null.
     */
    protected ChargeSessionKeyData(Parcel in) {
        session_key = in.readString();
    }

    public static final Creator<ChargeSessionKeyData> CREATOR = new ChargeSessionKeyDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(session_key);
    }

    @Override
    public String toString() {
        return "ChargeSessionKeyData{" +
                "session_key='" + session_key + '\'' +
                '}';
    }
}
