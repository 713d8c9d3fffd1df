package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.bralefen.sdk.hjbase.base.BaseBean;
import java.util.ArrayList;

/** The accounts bound to the user. */
public class BindsData extends BaseBean {
    public static final Parcelable.Creator<BindsData> CREATOR = new BindsDataCreator();

    public ArrayList<BindBean> binds;

    public BindsData() {
    }

    BindsData(Parcel in) {
        super(in);
        this.binds = in.createTypedArrayList(BindBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.binds);
    }
}
