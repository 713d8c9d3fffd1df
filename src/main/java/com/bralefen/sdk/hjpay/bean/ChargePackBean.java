/*
 * Carries a recharge total and a list of pack items, extending BaseBean so the superclass state
 * travels through the Parcel ahead of these fields.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.List;

public class ChargePackBean extends BaseBean {

    /**
     * 充值总数
     */
    public String totalnum;
    /**
     * 套餐列表
     */
    public List<ChargePackItem> pack_list;
    public String virtual_name;

    public ChargePackBean() {
    }

    /**
     * super(in) must run first because writeToParcel emits the superclass data before totalnum;
     * createTypedArrayList rebuilds each ChargePackItem and gives null if a null list was written.
     */
    protected ChargePackBean(Parcel in) {
        super(in);
        totalnum = in.readString();
        pack_list = in.createTypedArrayList(ChargePackItem.CREATOR);
    }

    public static final Creator<ChargePackBean> CREATOR = new ChargePackBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(totalnum);
        dest.writeTypedList(pack_list);
    }

    @Override
    public String toString() {
        return "ChargePackBean{" +
                "totalnum='" + totalnum + '\'' +
                ", pack_list=" + pack_list +
                '}';
    }
}
