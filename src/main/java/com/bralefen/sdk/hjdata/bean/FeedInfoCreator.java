/*
 * Rebuilds FeedInfo objects from a Parcel by calling its Parcel constructor, and allocates empty
 * FeedInfo arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedInfoCreator implements Parcelable.Creator<FeedInfo> {
  @Override
  public FeedInfo createFromParcel(Parcel source) {
    return new FeedInfo(source);
  }

  @Override
  public FeedInfo[] newArray(int size) {
    return new FeedInfo[size];
  }
}
