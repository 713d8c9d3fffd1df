package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.bralefen.sdk.hjbase.base.BaseBean;

/** The answer of the verified-info call. */
public class VerifiedInfoData extends BaseBean {
    public static final Parcelable.Creator<VerifiedInfoData> CREATOR = new VerifiedInfoDataCreator();

    public VerifiedInfoBean verifiedinfo;

    public VerifiedInfoData() {
    }

    VerifiedInfoData(Parcel in) {
        super(in);
        this.verifiedinfo = in.readParcelable(VerifiedInfoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.verifiedinfo, flags);
    }
}
