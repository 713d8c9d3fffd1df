/*
 * Parcelable record of one blocked user: uid is the blocked user, hostUserId the account that
 * blocked them, and _id a stored row id. Equality and hashing ignore _id, so rows read back from
 * the database match beans built from a server reply.
 */
package com.bralefen.sdk.user.blacklist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 黑名单bean
 */
public class BlackBean implements Parcelable{

    public int _id;

    public String uid;

    public String hostUserId;

    public BlackBean() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so the two must change together.
     */
    protected BlackBean(Parcel in) {
        _id = in.readInt();
        uid = in.readString();
        hostUserId = in.readString();
    }

    public BlackBean(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeString(uid);
        dest.writeString(hostUserId);
    }

    /**
     * Compares only hostUserId and uid, each null-safe; BlackManager.syncBlackList relies on this
     * when it matches server beans against stored rows whose _id differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlackBean blackBean = (BlackBean) o;

        if (hostUserId != null ? !hostUserId.equals(blackBean.hostUserId) : blackBean.hostUserId != null)
            return false;
        return !(uid != null ? !uid.equals(blackBean.uid) : blackBean.uid != null);

    }

    @Override
    public int hashCode() {
        int result = hostUserId != null ? hostUserId.hashCode() : 0;
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BlackBean{" +
                "_id=" + _id +
                ", uid='" + uid + '\'' +
                ", hostUserId='" + hostUserId + '\'' +
                '}';
    }

    public static final Creator<BlackBean> CREATOR = new BlackBeanCreator();
}
