/*
 * Rebuilds MVBean objects from a Parcel by calling its Parcel constructor, and allocates empty
 * MVBean arrays of the requested size.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MVBeanCreator implements Parcelable.Creator<MVBean> {
  @Override
  public MVBean createFromParcel(Parcel source) {
    return new MVBean(source);
  }

  @Override
  public MVBean[] newArray(int size) {
    return new MVBean[size];
  }
}
