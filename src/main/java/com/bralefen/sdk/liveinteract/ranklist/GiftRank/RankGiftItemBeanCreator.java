/*
 * Rebuilds RankGiftItemBean objects from a Parcel. RankGiftDataBean uses it through CREATOR to
 * read its typed rank list.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import android.os.Parcel;
import android.os.Parcelable;

final class RankGiftItemBeanCreator implements Parcelable.Creator<RankGiftItemBean> {
  @Override
  public RankGiftItemBean createFromParcel(Parcel source) {
    return new RankGiftItemBean(source);
  }

  @Override
  public RankGiftItemBean[] newArray(int size) {
    return new RankGiftItemBean[size];
  }
}
