/*
 * Rebuilds ExtendBean objects from a Parcel through its Parcel constructor, and gives Parcelable
 * typed empty ExtendBean arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ExtendBeanCreator implements Parcelable.Creator<ExtendBean> {
  @Override
  public ExtendBean createFromParcel(Parcel source) {
    return new ExtendBean(source);
  }

  @Override
  public ExtendBean[] newArray(int size) {
    return new ExtendBean[size];
  }
}
