package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * One row of the duration rank: the user and the watched time in milliseconds.
 */
public class RankDurationItemBean extends BaseBean {

    public AuthorBean userinfo;
    public String score;

    public RankDurationItemBean() {
    }

    protected RankDurationItemBean(Parcel in) {
        super(in);
        userinfo = in.readParcelable(AuthorBean.class.getClassLoader());
        score = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.userinfo, 0);
        dest.writeString(this.score);
    }

    public static final Parcelable.Creator<RankDurationItemBean> CREATOR = new RankDurationItemCreator();
}
