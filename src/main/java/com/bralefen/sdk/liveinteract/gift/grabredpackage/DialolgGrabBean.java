/*
 * Parcelable bean for a grab result holding a sender id, amount, feed id, sn, the user's nickname
 * and icon, and a comment, parcelled after its BaseBean part.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

public class DialolgGrabBean extends BaseBean {

    String mUserNickname;
    long sender;
    int amount;
    long feedid;
    long sn;
    String mUserIcon;
    String mstrComment;

    public DialolgGrabBean() {
    }

    /**
     * The parcel order is sender, amount, feedid, sn, then the three strings, which differs from
     * the order the fields are declared in. Only this order has to match writeToParcel.
     */
    protected DialolgGrabBean(Parcel in) {
        super(in);
        this.sender = in.readLong();
        this.amount = in.readInt();
        this.feedid = in.readLong();
        this.sn = in.readLong();
        this.mUserNickname = in.readString();
        this.mUserIcon = in.readString();
        this.mstrComment = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.sender);
        dest.writeInt(this.amount);
        dest.writeLong(this.feedid);
        dest.writeLong(this.sn);
        dest.writeString(this.mUserNickname);
        dest.writeString(this.mUserIcon);
        dest.writeString(this.mstrComment);
    }

    public static final Parcelable.Creator<DialolgGrabBean> CREATOR = new DialolgGrabBeanCreator();
}
