/*
 * Bean posted on the event bus for user operations. type tells subscribers which operation it
 * reports, and errno and errmsg inherited from BaseBean give the outcome. It is Parcelable:
 * writeToParcel writes the BaseBean fields, then this class's fields in a fixed order, and the
 * parcel constructor reads them back in that same order. CREATOR rebuilds instances through
 * UserBeanCreator.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

import java.util.ArrayList;

public class UserBean extends BaseBean {
    public AuthorBean anchorBean;
    public ArrayList<BindBean> binds;
    public String captcha;
    /**
     * Values set by the listeners here: 3 for follow, 31 for get user, 6 for modify.
     */
    public int type;
    public VerifiedInfoBean verifiedInfo;
    public String mUserId;
    public String mUserName;
    public String mRelateId;
    public String source;
    public String notice;
    /**
     * These static flags are shared by every instance and are not written to the parcel.
     */
    public static boolean needAuth = false;
    public static boolean tokenFail = false;

    public UserBean() {

    }

    public UserBean(int t) {
        this.type = t;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, matching the super(in) call at the start of the parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeString(this.mUserId);
        dest.writeString(this.mUserName);
        dest.writeParcelable(this.anchorBean, flags);
        dest.writeString(this.mRelateId);
        dest.writeString(this.captcha);
        dest.writeString(this.source);
        dest.writeParcelable(this.verifiedInfo, flags);
        // A null list is written as a -1 length, and createTypedArrayList turns that back into
        // null.
        dest.writeTypedList(this.binds);
        dest.writeString(this.notice);
    }

    /**
     * The reads must mirror writeToParcel exactly; moving one read shifts every later field.
     */
    protected UserBean(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.mUserId = in.readString();
        this.mUserName = in.readString();
        // AuthorBean's class loader is used to find the AuthorBean creator.
        this.anchorBean = in.readParcelable(AuthorBean.class.getClassLoader());
        this.mRelateId = in.readString();
        this.captcha = in.readString();
        this.source = in.readString();
        this.verifiedInfo = in.readParcelable(VerifiedInfoBean.class.getClassLoader());
        this.binds = in.createTypedArrayList(BindBean.CREATOR);
        this.notice = in.readString();
    }

    public static final Parcelable.Creator<UserBean> CREATOR = new UserBeanCreator();

    /**
     * errno, verifiedInfo and notice are left out of this text.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "type=" + type +
                ", mUserId='" + mUserId + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", anchorBean=" + anchorBean +
                ", mRelateId='" + mRelateId + '\'' +
                ", captcha='" + captcha + '\'' +
                ", source='" + source + '\'' +
                ", binds=" + binds +
                '}';
    }
}
