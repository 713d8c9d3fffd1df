/*
 * Parcelable packet detail carrying the sender, comment, share count, total amount, mamountself
 * and a receiver list. Its fields are package-private, and the dialog, the header view and the
 * adapter in this package read them directly.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.List;

public class DialogPackageInfoBean extends BaseBean {
    String sender;
    int reshare;
    String comment;
    String ts_id;
    int shares;
    int status;
    long time;
    int amount;
    int mamountself;
    List<DialogPackageUser> receivers;

    public DialogPackageInfoBean() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, after the BaseBean part.
     * Changing one side without the other shifts every later value.
     */
    protected DialogPackageInfoBean(Parcel in) {
        super(in);
        this.sender = in.readString();
        this.reshare = in.readInt();
        this.comment = in.readString();
        this.ts_id = in.readString();
        this.shares = in.readInt();
        this.status = in.readInt();
        this.time = in.readLong();
        this.amount = in.readInt();
        this.mamountself = in.readInt();
        // Receivers are rebuilt with DialogPackageUser.CREATOR to match the writeTypedList call in
        // writeToParcel.
        this.receivers = in.createTypedArrayList(DialogPackageUser.CREATOR);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.sender);
        dest.writeInt(this.reshare);
        dest.writeString(this.comment);
        dest.writeString(this.ts_id);
        dest.writeInt(this.shares);
        dest.writeInt(this.status);
        dest.writeLong(this.time);
        dest.writeInt(this.amount);
        dest.writeInt(this.mamountself);
        dest.writeTypedList(this.receivers);
    }

    public static final Parcelable.Creator<DialogPackageInfoBean> CREATOR = new DialogPackageInfoBeanCreator();
}
