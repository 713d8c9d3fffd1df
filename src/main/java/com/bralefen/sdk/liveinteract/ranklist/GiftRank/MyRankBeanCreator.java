/*
 * Rebuilds MyRankBean objects from a Parcel through the protected constructor and makes typed
 * arrays when a Parcel reader asks for them.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import android.os.Parcel;
import android.os.Parcelable;

final class MyRankBeanCreator implements Parcelable.Creator<MyRankBean> {
  @Override
  public MyRankBean createFromParcel(Parcel source) {
    return new MyRankBean(source);
  }

  @Override
  public MyRankBean[] newArray(int size) {
    return new MyRankBean[size];
  }
}
