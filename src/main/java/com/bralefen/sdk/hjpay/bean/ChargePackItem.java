/*
 * Describes one recharge pack, with identifiers, display text and prices kept as strings plus two
 * doubles. The Parcel constructor and writeToParcel share one fixed field order that interleaves
 * strings and doubles, so a new field has to be added at the same position in both. getAmountValue
 * and getRMBValue turn the string amounts into numbers and fall back to 0.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargePackItem implements Parcelable {

    /**
     * 套餐id
     */
    public String pack_id;
    /**
     * 套餐名称
     */
    public String pack_name;
    /**
     * 花币数量
     */
    public String amount;
    /**
     * 套餐充值金额
     */
    public String rmb;
    /**
     * 套餐描述
     */
    public String pack_desc;
    /**
     * 支付平台
     */
    public String platform;
    public double virtual_b;
    public String virtual_name;
    public double virtual_rate;

    public ChargePackItem() {
    }

    /**
     * Order matters: virtual_b is read between platform and virtual_name, mirroring the writes,
     * and virtual_rate comes last.
     */
    protected ChargePackItem(Parcel in) {
        pack_id = in.readString();
        pack_name = in.readString();
        amount = in.readString();
        rmb = in.readString();
        pack_desc = in.readString();
        platform = in.readString();
        virtual_b = in.readDouble();
        virtual_name = in.readString();
        virtual_rate = in.readDouble();
    }

    public static final Creator<ChargePackItem> CREATOR = new ChargePackItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pack_id);
        dest.writeString(pack_name);
        dest.writeString(amount);
        dest.writeString(rmb);
        dest.writeString(pack_desc);
        dest.writeString(platform);
        dest.writeDouble(virtual_b);
        dest.writeString(virtual_name);
        dest.writeDouble(virtual_rate);
    }

    /**
     * Whole-number parse of amount; "100" gives 100, while null, "100.0" or text outside the long
     * range gives 0 after printing the exception.
     */
    public long getAmountValue() {
        long value = 0;
        try {
            value = Long.parseLong(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Float parse of rmb; "6.00" and "6" both give 6.0f, while null or non-numeric text gives 0
     * after the exception is printed.
     */
    public float getRMBValue() {
        float value = 0;
        try {
            value = Float.parseFloat(rmb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public String toString() {
        return "ChargePackItem{" +
                "pack_id='" + pack_id + '\'' +
                ", pack_name='" + pack_name + '\'' +
                ", amount='" + amount + '\'' +
                ", rmb='" + rmb + '\'' +
                ", pack_desc='" + pack_desc + '\'' +
                ", platform='" + platform + '\'' +
                ", virtual_b=" + virtual_b +
                ", virtual_name='" + virtual_name + '\'' +
                ", virtual_rate=" + virtual_rate +
                '}';
    }
}
