package com.bralefen.sdk.liveinteract.secretlive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A secret live's entry rule as the feed carries it: password, ticket (its price) or level (the lowest
 * level let in), and whether the viewer is already let in ("Y").
 */
public class PrivacyInfo implements Parcelable {

    public interface PrivacyType {
        int PASSWORD = 1;
        int TICKET = 2;
        int LEVEL = 3;
    }

    public int privacy_type;
    public int price;
    public int level;
    public String authorized;

    public PrivacyInfo() {
    }

    protected PrivacyInfo(Parcel in) {
        privacy_type = in.readInt();
        price = in.readInt();
        level = in.readInt();
        authorized = in.readString();
    }

    public boolean isAuthorized() {
        return "Y".equals(authorized);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(privacy_type);
        dest.writeInt(price);
        dest.writeInt(level);
        dest.writeString(authorized);
    }

    @Override
    public String toString() {
        return "PrivacyInfo{type=" + privacy_type + ", price=" + price + ", level=" + level + ", authorized=" + authorized + "}";
    }

    public static final Creator<PrivacyInfo> CREATOR = new Creator<PrivacyInfo>() {
        @Override
        public PrivacyInfo createFromParcel(Parcel source) {
            return new PrivacyInfo(source);
        }

        @Override
        public PrivacyInfo[] newArray(int size) {
            return new PrivacyInfo[size];
        }
    };
}
