/*
 * Rebuilds RankGiftDataBean objects from a Parcel through the protected constructor and makes
 * typed arrays for Parcel readers.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import android.os.Parcel;
import android.os.Parcelable;

final class RankGiftDataBeanCreator implements Parcelable.Creator<RankGiftDataBean> {
  @Override
  public RankGiftDataBean createFromParcel(Parcel source) {
    return new RankGiftDataBean(source);
  }

  @Override
  public RankGiftDataBean[] newArray(int size) {
    return new RankGiftDataBean[size];
  }
}
