/*
 * Holds one page of users as AuthorBean objects, with an offset and a more flag, and parcels them
 * after the BaseBean part.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.List;

public class FollowInfo extends BaseBean {

    public List<AuthorBean> users;
    public String offset;
    public boolean more;

    /**
     * Reads after super(in), in writeToParcel order; more is sent as one byte, 1 or 0.
     */
    protected FollowInfo(Parcel in) {
        super(in);
        this.users = in.createTypedArrayList(AuthorBean.CREATOR);
        this.offset = in.readString();
        this.more = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FollowInfo> CREATOR = new FollowInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.users);
        dest.writeString(this.offset);
        dest.writeByte(this.more ? (byte) 1 : (byte) 0);
    }

    public FollowInfo() {

    }

}
