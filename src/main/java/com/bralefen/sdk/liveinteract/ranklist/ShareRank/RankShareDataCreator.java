/*
 * Parcelable.Creator for RankShareDataBean. createFromParcel calls the protected parcel
 * constructor, which it can reach because it shares the package. newArray returns an all-null
 * array of the given size.
 */
package com.bralefen.sdk.liveinteract.ranklist.ShareRank;

import android.os.Parcel;
import android.os.Parcelable;

final class RankShareDataCreator implements Parcelable.Creator<RankShareDataBean> {
	@Override
	public final RankShareDataBean createFromParcel(Parcel source) {
		return createDataBean(source);
	}

	public final RankShareDataBean createDataBean(Parcel source) {
		return new RankShareDataBean(source);
	}

	@Override
	public final RankShareDataBean[] newArray(int size) {
		return createDataBeanArray(size);
	}

	public final RankShareDataBean[] createDataBeanArray(int size) {
		return new RankShareDataBean[size];
	}
}
