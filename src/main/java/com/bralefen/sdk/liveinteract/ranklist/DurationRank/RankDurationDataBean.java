/*
 * Parcelable page of the duration rank: the rows, the next offset and whether more pages exist.
 */
package com.bralefen.sdk.liveinteract.ranklist.DurationRank;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.ArrayList;

public class RankDurationDataBean extends BaseBean {


    public ArrayList<RankDurationItemBean> rank;
    public int offset;
    public boolean more;


    public RankDurationDataBean() {
        super();
    }


    protected RankDurationDataBean(Parcel in) {
        super(in);
        // Reads in exactly the order writeToParcel writes: parent fields, rows, offset, then more
        // as one byte.
        this.rank = in.createTypedArrayList(RankDurationItemBean.CREATOR);
        this.offset = in.readInt();
        more = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(rank);
        dest.writeInt(this.offset);
        // more is stored as a byte, 1 for true and 0 for false, because the read side compares it
        // with 0.
        dest.writeByte(this.more ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<RankDurationDataBean> CREATOR = new RankDurationDataCreator();
}
