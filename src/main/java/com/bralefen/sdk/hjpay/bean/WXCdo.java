/*
 * Holds two trade codes and a channel type, with helpers that match channel_type against two fixed
 * channel names, and moves the three strings through a Parcel.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信cdo
 */
public class WXCdo implements Parcelable {

    private static final String TYPE_HEEPAY = "HEEPAY_WEIXIN";
    private static final String TYPE_IPAY = "IPAY_WEIXIN";

    public String bank_trade_code;
    public String inner_trade_code;
    public String channel_type;

    /**
     * Compares from the constant side, so a null channel_type gives false instead of throwing.
     */
    public boolean isHeepay() {
        return TYPE_HEEPAY.equals(channel_type);
    }

    /**
     * Exact, case-sensitive match; both helpers return false for a null or any other channel
     * value.
     */
    public boolean isIPay() {
        return TYPE_IPAY.equals(channel_type);
    }

    public WXCdo() {
    }

    /**
     * Must read the three strings in the order writeToParcel writes them.
     */
    public WXCdo(Parcel in) {
        bank_trade_code = in.readString();
        inner_trade_code = in.readString();
        channel_type = in.readString();
    }

    public static final Creator<WXCdo> CREATOR = new WXCdoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "WXCdo{" +
                "bank_trade_code='" + bank_trade_code + '\'' +
                ", inner_trade_code='" + inner_trade_code + '\'' +
                ", channel_type='" + channel_type + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bank_trade_code);
        dest.writeString(inner_trade_code);
        dest.writeString(channel_type);
    }
}
