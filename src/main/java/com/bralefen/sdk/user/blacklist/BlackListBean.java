/*
 * Server reply holding a blocked-user list, parcelled as the BaseBean fields followed by the users
 * as a typed list.
 */
package com.bralefen.sdk.user.blacklist;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.List;

/**
 * 黑名单列表bean
 */
public class BlackListBean extends BaseBean {

    public List<BlackBean> users = null;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null users list is written as a -1 length and read back as null by
        // createTypedArrayList, so null survives a round trip.
        dest.writeTypedList(users);
    }

    protected BlackListBean(Parcel in) {
        super(in);
        this.users = in.createTypedArrayList(BlackBean.CREATOR);
    }

    public BlackListBean() {

    }

    public static final Parcelable.Creator<BlackListBean> CREATOR = new BlackListBeanCreator();

    @Override
    public String toString() {
        return "BlackListBean{" +
                "users=" + users +
                '}';
    }
}
