/*
 * One receiver of a red packet: uid, amount, comment, nickname and icon. PackageUserAdapter shows
 * the icon, amount and nickname, and GrabPackageDialog uses t_uid to skip receivers it has already
 * listed.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogPackageUser implements Parcelable {
    String t_uid;
    int amount;
    String t_comment;
    String nickname;
    String icon;

    public DialogPackageUser() {
    }

    /**
     * The read order must mirror writeToParcel exactly, because the parcel stores values in
     * sequence without field names.
     */
    protected DialogPackageUser(Parcel in) {
        this.t_uid = in.readString();
        this.amount = in.readInt();
        this.t_comment = in.readString();
        this.nickname = in.readString();
        this.icon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.t_uid);
        dest.writeInt(this.amount);
        dest.writeString(this.t_comment);
        dest.writeString(this.nickname);
        dest.writeString(this.icon);
    }

    public static final Creator<DialogPackageUser> CREATOR = new DialogPackageUserCreator();
}
