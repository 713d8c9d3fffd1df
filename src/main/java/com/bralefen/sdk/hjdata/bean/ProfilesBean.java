/*
 * Holds a set of Y/N option strings plus a timezone string, filled by Gson from snake_case JSON
 * keys and passed between components as a Parcelable. Each boolean getter turns one option string
 * into a flag, and the getters do not share one default: some treat a missing value as on, others
 * as off. The Parcel constructor and writeToParcel must handle the base class fields first and
 * then the eight strings in the same order.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.bralefen.sdk.hjbase.base.BaseBean;

public class ProfilesBean extends BaseBean {
    @SerializedName("option_dnd")
    public String optionDnd;
    @SerializedName("option_follow")
    public String optionFollow;
    @SerializedName("option_notice")
    public String optionNotice;
    @SerializedName("option_reply")
    public String optionReply;
    /**
     * The JSON key here is option_message, so this field's name does not match its key.
     */
    @SerializedName("option_message")
    public String optionOfficial;
    @SerializedName("option_sixin")
    public String optionSiXin;
    @SerializedName("option_followed_sixin")
    public String optionFollowedSiXin;
    public String timezone;

    public ProfilesBean() {
    }

    /**
     * Reads the base fields first and then the eight strings in exactly the order writeToParcel
     * writes them; reordering either side shifts every later value into the wrong field.
     */
    protected ProfilesBean(Parcel in) {
        super(in);
        this.optionDnd = in.readString();
        this.optionFollow = in.readString();
        this.optionNotice = in.readString();
        this.optionReply = in.readString();
        this.optionOfficial = in.readString();
        this.optionSiXin = in.readString();
        this.optionFollowedSiXin = in.readString();
        this.timezone = in.readString();
    }

    public static final Creator<ProfilesBean> CREATOR = new ProfilesBeanCreator();

    /**
     * Null counts as on; otherwise only Y in any case gives true, so "n" or "x" both give false.
     */
    public boolean getOptionDnd() {
        return optionDnd == null || optionDnd.equalsIgnoreCase("Y");
    }

    public boolean getOptionFollow() {
        return optionFollow == null || optionFollow.equalsIgnoreCase("Y");
    }

    /**
     * Unlike most getters here, null gives false and any value except N in any case gives true, so
     * "y" and "maybe" both give true.
     */
    public boolean getOptionNotice() {
        return optionNotice != null && !optionNotice.equalsIgnoreCase("N");
    }

    public boolean getOptionReply() {
        return optionReply == null || optionReply.equalsIgnoreCase("Y");
    }

    public boolean getOptionOfficial() {
        return optionOfficial == null || optionOfficial.equalsIgnoreCase("Y");
    }

    public boolean getOptionSiXin() {
        return optionSiXin == null || optionSiXin.equalsIgnoreCase("Y");
    }

    /**
     * Null gives false here, and only Y in any case gives true.
     */
    public boolean getOptionFollowedSiXin() {
        return optionFollowedSiXin != null && optionFollowedSiXin.equalsIgnoreCase("Y");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.optionDnd);
        dest.writeString(this.optionFollow);
        dest.writeString(this.optionNotice);
        dest.writeString(this.optionReply);
        dest.writeString(this.optionOfficial);
        dest.writeString(this.optionSiXin);
        dest.writeString(this.optionFollowedSiXin);
        dest.writeString(this.timezone);
    }
}
