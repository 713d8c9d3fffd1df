/*
 * Rebuilds FocusInfo objects from a Parcel by calling its Parcel constructor, and allocates empty
 * FocusInfo arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FocusInfoCreator implements Parcelable.Creator<FocusInfo> {
  @Override
  public FocusInfo createFromParcel(Parcel source) {
    return new FocusInfo(source);
  }

  @Override
  public FocusInfo[] newArray(int size) {
    return new FocusInfo[size];
  }
}
