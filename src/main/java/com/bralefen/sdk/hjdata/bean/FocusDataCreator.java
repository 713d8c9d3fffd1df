/*
 * Rebuilds FocusData objects from a Parcel by calling its Parcel constructor, and allocates empty
 * FocusData arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FocusDataCreator implements Parcelable.Creator<FocusData> {
  @Override
  public FocusData createFromParcel(Parcel source) {
    return new FocusData(source);
  }

  @Override
  public FocusData[] newArray(int size) {
    return new FocusData[size];
  }
}
