/*
 * Carries verification details: a label list, credentials, a type code, a real name and an
 * official flag. It parcels them after the base class fields, and toString prints every field.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.List;

public class VerifiedBean extends BaseBean {

    public List<String> label;
    public String credentials;
    public int type;
    public String realname;
    public boolean official;

    public VerifiedBean() {
    }

    /**
     * The read order must match writeToParcel: a string list, a string, an int, a string, and then
     * official as one byte where any nonzero value is true.
     */
    protected VerifiedBean(Parcel in) {
        super(in);
        this.label = in.createStringArrayList();
        this.credentials = in.readString();
        this.type = in.readInt();
        this.realname = in.readString();
        this.official = in.readByte() != 0;
    }

    public static final Creator<VerifiedBean> CREATOR = new VerifiedBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VerifiedBean{" +
                "label=" + label +
                ", credentials='" + credentials + '\'' +
                ", type=" + type +
                ", realname='" + realname + '\'' +
                ", official=" + official +
                '}';
    }

    /**
     * Writes official as 1 or 0 so that the constructor's nonzero test restores it exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(this.label);
        dest.writeString(this.credentials);
        dest.writeInt(this.type);
        dest.writeString(this.realname);
        dest.writeByte(this.official ? (byte) 1 : (byte) 0);
    }
}
