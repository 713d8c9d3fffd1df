/*
 * Holds a quote's id, deleted flag, text and author, and parcels them itself without a base class.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuoteBean implements Parcelable {
    public String qid;
    public boolean deleted;
    public String content;
    public AuthorBean user;

    public QuoteBean() {
    }

    /**
     * deleted is stored as one byte where any nonzero value is true, and user is read with
     * AuthorBean's class loader to match writeParcelable; the field order must stay the same as in
     * writeToParcel.
     */
    protected QuoteBean(Parcel in) {
        this.qid = in.readString();
        this.deleted = in.readByte() != 0;
        this.content = in.readString();
        this.user = in.readParcelable(AuthorBean.class.getClassLoader());
    }

    public static final Creator<QuoteBean> CREATOR = new QuoteBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qid);
        dest.writeByte(deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.content);
        dest.writeParcelable(this.user, 0);
    }
}
