/*
 * Holds one page of feed entries from a list response, with offset, total and a more flag, and
 * parcels them after whatever the BaseBean parent writes.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.List;

public class FocusData extends BaseBean {

    public List<FocusInfo> feeds;
    public String offset;
    public String total;
    public boolean more;


    /**
     * Reads after super(in), in writeToParcel order; more is sent as an int, 1 or 0.
     */
    protected FocusData(Parcel in) {
        super(in);
        this.feeds = in.createTypedArrayList(FocusInfo.CREATOR);
        this.offset = in.readString();
        this.total = in.readString();
        this.more = in.readInt() != 0;
    }

    public static final Parcelable.Creator<FocusData> CREATOR = new FocusDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.feeds);
        dest.writeString(this.offset);
        dest.writeString(this.total);
        dest.writeInt(this.more ? 1 : 0);
    }

    public FocusData() {
    }

}
