/*
 * Carries the header of a moment (the author's AuthorBean, publish time, location text and the
 * author's video count) and moves it through a Parcel.
 */
package com.bralefen.sdk.liveplay.record.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjdata.bean.AuthorBean;

public class MomentHeadBean implements Parcelable {
    public AuthorBean userInfo;//获取用户头像昵称等信息 ;
    public String publishtime;//视频发布时间 ;
    public String location;//地址  ;
    public int smallvideos;//个人视频总数  ;

    public MomentHeadBean() {
    }

    protected MomentHeadBean(Parcel in) {
        // Must follow writeToParcel's order: the AuthorBean, the two strings, then the int. The
        // AuthorBean class loader lets readParcelable find the nested type, and a null userInfo
        // written there is read back as null.
        userInfo = in.readParcelable(AuthorBean.class.getClassLoader());
        publishtime = in.readString();
        location = in.readString();
        smallvideos = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userInfo, flags);
        dest.writeString(publishtime);
        dest.writeString(location);
        dest.writeInt(smallvideos);
    }

    @Override
    public String toString() {
        return "MomentHeadBean{" +
                "userInfo=" + userInfo +
                ", publishtime='" + publishtime + '\'' +
                ", location='" + location + '\'' +
                ", smallvideos=" + smallvideos +
                '}';
    }

    public static final Creator<MomentHeadBean> CREATOR = new MomentHeadBeanCreator();
}
