package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds SizeBean objects from a Parcel by calling its Parcel constructor, and allocates empty
 * SizeBean arrays of the requested size.
 */
final class SizeBeanCreator implements Parcelable.Creator<SizeBean> {
  @Override
  public SizeBean createFromParcel(Parcel source) {
    return new SizeBean(source);
  }

  @Override
  public SizeBean[] newArray(int size) {
    return new SizeBean[size];
  }
}
