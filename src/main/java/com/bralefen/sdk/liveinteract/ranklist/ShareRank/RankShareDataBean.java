/*
 * Holds one page of the share rank: its rows, the offset to send with the next request and whether
 * more pages exist. It is parcelable after BaseBean's own fields.
 */
package com.bralefen.sdk.liveinteract.ranklist.ShareRank;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.ArrayList;

public class RankShareDataBean extends BaseBean {
	public ArrayList<RankShareItemBean> rank;
	public int offset;
	public boolean more;

	public RankShareDataBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the parcel constructor's read order: super fields, list,
		// offset, then the flag.
		super.writeToParcel(dest, flags);
		dest.writeTypedList(rank);
		dest.writeInt(this.offset);
		// The boolean is written as byte 1 or 0 and read back as true for any non-zero byte.
		dest.writeByte(this.more ? (byte) 1 : (byte) 0);
	}

	protected RankShareDataBean(Parcel in) {
		super(in);
		this.rank = in.createTypedArrayList(RankShareItemBean.CREATOR);
		this.offset = in.readInt();
		this.more = in.readByte() != 0;
	}

	public static final Parcelable.Creator<RankShareDataBean> CREATOR = new RankShareDataCreator();
}
