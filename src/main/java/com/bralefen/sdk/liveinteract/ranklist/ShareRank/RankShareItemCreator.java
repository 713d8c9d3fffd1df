/*
 * Parcelable.Creator for RankShareItemBean, used by RankShareDataBean to rebuild its rank list.
 * createFromParcel calls the bean's parcel constructor, and newArray returns an all-null array of
 * the given size.
 */
package com.bralefen.sdk.liveinteract.ranklist.ShareRank;

import android.os.Parcel;
import android.os.Parcelable;

final class RankShareItemCreator implements Parcelable.Creator<RankShareItemBean> {
	@Override
	public final RankShareItemBean createFromParcel(Parcel source) {
		return createItemBean(source);
	}

	public final RankShareItemBean createItemBean(Parcel source) {
		return new RankShareItemBean(source);
	}

	@Override
	public final RankShareItemBean[] newArray(int size) {
		return createItemBeanArray(size);
	}

	public final RankShareItemBean[] createItemBeanArray(int size) {
		return new RankShareItemBean[size];
	}
}
