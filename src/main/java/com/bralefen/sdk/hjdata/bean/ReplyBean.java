package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One reply to a feed: its author, text, time and the reply it quotes. */
public class ReplyBean implements Parcelable {
    public static final Parcelable.Creator<ReplyBean> CREATOR = new ReplyBeanCreator();

    public String rid;
    public AuthorBean user;
    public String content;
    public long addtime;
    public QuoteBean quote;
    public boolean blocked;

    public ReplyBean() {
    }

    ReplyBean(Parcel in) {
        this.rid = in.readString();
        this.user = in.readParcelable(AuthorBean.class.getClassLoader());
        this.content = in.readString();
        this.addtime = in.readLong();
        this.quote = in.readParcelable(QuoteBean.class.getClassLoader());
        this.blocked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rid);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.content);
        dest.writeLong(this.addtime);
        dest.writeParcelable(this.quote, flags);
        dest.writeByte(this.blocked ? (byte) 1 : (byte) 0);
    }
}
